/*
 * Finds a city name for an Address. It first looks up the numeric postal code through AddressCity.
 * When that gives "unknown", it retries with the sub-admin area, then the admin area, and
 * otherwise an empty string.
 */
package net.lantetix.phone.kotlin.extension

import android.location.Address
import net.lantetix.phone.module.AddressCity

fun Address.getAddressCity(): String {
    val addressCity = AddressCity()
    // A postal code that is not an integer becomes null.
    val postalCodeNumber = postalCode?.toIntOrNull()
    var city = if (postalCodeNumber != null) {
        try {
            addressCity.getCity(postalCodeNumber)
        } catch (e: NumberFormatException) {
            "unknown"
        }
    } else {
        "[getAddressCity] postal code is $postalCodeNumber"
        "unknown"
    }
    if ("unknown" == city) {
        val adminArea = if (!subAdminArea.isNullOrBlank()) {
            subAdminArea
        } else if (!this.adminArea.isNullOrBlank()) {
            this.adminArea
        } else {
            ""
        }
        city = addressCity.getCity(adminArea)
    }
    return city
}
