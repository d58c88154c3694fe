package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel

internal class UpdateStateSetter(private val model: PetMemberProfileViewModel) {
    /**
     * Sets the LOADING state, overwriting whatever state was set before.
     */
    operator fun invoke() {
        model.loadingStateLiveData.value = ILoadingStateViewModel.LOADING
    }
}
