/*
 * Runs a blocking reverse geocode when the Single is subscribed and delivers exactly one outcome:
 * the first address found, or an error.
 */
package app.koin.provider

import android.location.Address
import android.location.Geocoder
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.IOException

/**
 * A [SingleOnSubscribe] that reverse geocodes a latitude and longitude into an address.
 *
 */
class ReverseGeocodeSubscriber(
    private val geocoder: Geocoder,
    private val latitude: Double,
    private val longitude: Double
) : SingleOnSubscribe<Address> {
    /**
     * Call emitter.onSuccess(address) if reverse geocoding is complete, emitter.onError(throwable) otherwise
     */
    override fun subscribe(emitter: SingleEmitter<Address>) {
        try {

            // Requests at most one result; the list may be null or empty when nothing matches.
            val addresses: MutableList<Address>? = geocoder.getFromLocation(latitude, longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                val address: Address = addresses[0]
                // Overwrites the address's coordinates with the requested ones, so subscribers get
                // back exactly the point they asked for.
                address.latitude = latitude
                address.longitude = longitude
                emitter.onSuccess(address)
            } else {
                // A Single must end in a value or an error, so no match becomes an error.
                emitter.onError(Exception("No addresses found from location {$latitude, $longitude}"))
            }

        } catch (e: IOException) {
            // IOException and IllegalArgumentException go to onError instead of escaping
            // subscribe.
            emitter.onError(e)
        } catch (e: IllegalArgumentException) {
            emitter.onError(e)
        }
    }
}
