/*
 * Resolves a coordinate to an Android Address through Rx. It tries the injected address model
 * first and falls back to the geocode API, which fills in only a postal code. Failures in either
 * lookup end in an address whose postal code is "unknown". A null location short-circuits to that
 * same placeholder without any lookup.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.location.Address
import android.location.Geocoder
import io.reactivex.Single
import java.util.Locale
import net.lantetix.phone.app.model.data.bean.LatLngBean
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.models.IAddressModel
import net.lantetix.phone.app.model.repository.repositories.IAddressRepository
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory([IAddressRepository::class])
class AddressRepository(
    @InjectedParam logTag: String
) : BaseRepository(logTag), IAddressRepository {
    private val addressModel: IAddressModel by inject { parametersOf(logTag) }
    internal val commonApiModel: ICommonApiModel by inject { parametersOf(logTag) }
    override fun getAddress(
        coder: Geocoder,
        locale: Locale,
        location: LatLngBean?
    ): Single<Address> {
        // With no location neither lookup can run, so a placeholder address with postal code
        // "unknown" is emitted at once.
        if (location == null) {
            val address = Address(locale)
            address.postalCode = "unknown"
            return Single.just(address)
        }
        // The geocode request starts only after the model's Single fails; a successful model
        // address is emitted unchanged.
        return addressModel.getAddress(
            coder,
            location
        ).onErrorResumeNext {
            // falls back to the town code from the API when geocoding fails
            commonApiModel.rx().getGeocodeRx(locale, location.latitude, location.longitude).map { vo ->
                // The postal code component of the geocode result is used as the town code.
                vo.results.asSequence()
                    .flatMap { result -> result.addressComponents.asSequence() }
                    .firstOrNull { component -> "postal_code" in component.types }
                    ?.longName
                    ?: throw NoSuchElementException("no postal code in the geocode result")
            }.map {
                // Only the postal code is set on this fallback address; its other fields stay
                // unset.
                Address(locale).also { address -> address.postalCode = it }
            }
        }.onErrorReturn {
            // Catches errors from the model, from the geocode call and from the missing postal
            // code alike; for example, a failed geocoder followed by a failed API call yields
            // postal code "unknown".
            Address(locale).also { address -> address.postalCode = "unknown" }
        }
    }
}
