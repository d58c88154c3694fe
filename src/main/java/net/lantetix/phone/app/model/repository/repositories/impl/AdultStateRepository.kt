/*
 * Decides whether a content-rating mask should show. maskShowingState holds true only while the
 * app preference's contentRatingRemind is on and closeMaskByUser has not been called on this
 * instance.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.lifecycle.MutableLiveData

import net.lantetix.phone.app.model.repository.repositories.IAdultStateRepository
import net.lantetix.phone.common.etprovider.IEtPreference

import org.koin.core.annotation.Factory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Factory(binds = [IAdultStateRepository::class])
class AdultStateRepository : IAdultStateRepository, KoinComponent {

    private var maskClosedByUser: Boolean = false
    private val preferenceLazy = inject<IEtPreference>()
    val preference: IEtPreference
        get() = preferenceLazy.value

    override val maskShowingState: MutableLiveData<Boolean> = MutableLiveData()

    init {
        refreshMaskState()
    }

    private fun refreshMaskState() {
        // The value is set synchronously, so construction and closeMaskByUser must run on the main
        // thread. The preference is read again on every refresh.
        maskShowingState.value = !maskClosedByUser && preference.app().contentRatingRemind
    }

    override fun closeMaskByUser() {
        maskClosedByUser = true
        refreshMaskState()
    }
}
