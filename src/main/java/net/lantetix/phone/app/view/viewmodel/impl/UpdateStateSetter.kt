package net.lantetix.phone.app.view.viewmodel.impl

internal class UpdateStateSetter(private val model: PetMemberProfileViewModel) {
    /**
     * Sets loading state 1, overwriting whatever state was set before.
     */
    operator fun invoke() {
        model.loadingStateLiveData.value = 1
    }
}
