/*
 * Declares an address lookup that takes a Geocoder, Locale and nullable LatLngBean and emits one
 * Address as an RxJava Single.
 */
package net.lantetix.phone.app.model.repository.repositories

import android.location.Address
import android.location.Geocoder
import io.reactivex.Single
import java.util.Locale
import net.lantetix.phone.app.model.data.bean.LatLngBean

internal interface IAddressRepository {

    /**
     * get address from specific location.
     * */
    fun getAddress(coder: Geocoder, locale: Locale, location: LatLngBean?): Single<Address>
}
