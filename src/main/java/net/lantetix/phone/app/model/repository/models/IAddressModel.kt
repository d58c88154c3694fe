/*
 * Declares an Rx Single lookup of the address at a location, through a Geocoder the caller
 * supplies.
 */
package net.lantetix.phone.app.model.repository.models

import android.location.Address
import android.location.Geocoder
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.LatLngBean

interface IAddressModel {
    fun getAddress(coder: Geocoder, location: LatLngBean): Single<Address>
}
