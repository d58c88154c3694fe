/*
 * Reverse-geocodes a coordinate into the first matching Address as a one-shot Single. The blocking
 * Geocoder lookup runs on the IO scheduler and the result is delivered on the Android main thread.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.location.Address
import android.location.Geocoder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.data.bean.LatLngBean
import net.lantetix.phone.app.model.repository.models.IAddressModel
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

/**
 * Implementation of [IAddressModel].
 *
 * @param logTag The log tag passed from [InjectedParam].
 */
@Factory(binds = [IAddressModel::class])
class AddressModel(
    @InjectedParam logTag: String
) : BaseModel(logTag),
    IAddressModel {

    override fun getAddress(coder: Geocoder, location: LatLngBean): Single<Address> {
        val lat = location.latitude
        val lng = location.longitude
        // The lookup runs only on subscribe. A null or empty result becomes an
        // IllegalStateException error, and exceptions thrown by getFromLocation reach onError
        // through Single.create.
        return Single.create<Address> { emitter ->
            val address = coder.getFromLocation(lat, lng, 1)?.firstOrNull()
            if (address != null) {
                emitter.onSuccess(address)
            } else {
                emitter.onError(IllegalStateException("No address found"))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
