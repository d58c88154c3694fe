package net.lantetix.phone.app.model.data.responsevo

import android.location.Address
import java.util.Locale

fun GeoCodeRespVo.toAddress(locale: Locale): Address {
    // Throws when results is empty.
    val googleGeoResult = results[0]
    val formatAddress = googleGeoResult.formattedAddress
    val addressComponents = googleGeoResult.addressComponents
    return Address(locale).also { address ->
        address.setAddressLine(0, formatAddress)
        // A component with several types is applied once per matching type. If two components
        // share a type, the later one wins, and unknown types are ignored.
        addressComponents.forEach { ac ->
            ac.types.forEach { type ->
                when (type) {
                    "postal_code" -> address.postalCode = ac.shortName
                    "route" -> address.thoroughfare = ac.shortName
                    "country" -> {
                        // A country component sets both the short code and the long name.
                        address.countryCode = ac.shortName
                        address.countryName = ac.longName
                    }
                    "street_number" -> address.featureName = ac.shortName
                    "administrative_area_level_1" -> address.adminArea =
                        ac.shortName
                    "administrative_area_level_2" -> address.subAdminArea =
                        ac.shortName
                    "administrative_area_level_3" -> address.locality =
                        ac.shortName
                    "administrative_area_level_4" -> address.subLocality =
                        ac.shortName
                }
            }
        }
    }
}
