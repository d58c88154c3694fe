/*
 * Turns a geocoding response into an Android Address for the given locale. A status other than
 * "OK", or an empty result list, yields a placeholder address whose postal code is "unknown".
 * Otherwise the converted address gets the coordinates this function was built with.
 */
package app.functions

import android.location.Address

import java.util.Locale

import net.lantetix.phone.app.model.data.responsevo.GeoCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.toAddress
import net.lantetix.phone.app.model.repository.repositories.impl.AddressRepository

class GeoCodeToAddressFunction(private val repository: AddressRepository,
                               private val locale: Locale,
                               private val latitude: Double,
                               private val longitude: Double) : (GeoCodeRespVo) -> Address {

    override fun invoke(response: GeoCodeRespVo): Address {
        return if ("OK" != response.status || response.results.isEmpty()) {
            Address(locale).apply {
                postalCode = "unknown"
            }
        } else {
            response.toAddress(locale).apply {
                // The qualified this is needed because inside apply the bare names would refer to
                // the Address's own latitude and longitude.
                latitude = this@GeoCodeToAddressFunction.latitude
                longitude = this@GeoCodeToAddressFunction.longitude
            }
        }
    }
}
