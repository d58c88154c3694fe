/*
 * Declares the password reset view model: resetPassword takes the fragment's entry arguments and
 * the password typed twice, and the result appears on resetSuccess, resetFailed or toast.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.view.fragment.pet.PetPasswordResetFragment

interface IPetPasswordResetViewModel : ILoadingViewModel {
    val resetSuccess: LiveData<MemberXResponseBean?>
    val resetFailed: LiveData<Throwable?>
    val toast: LiveData<String?>
    fun resetPassword(entryArgs: PetPasswordResetFragment.EntryArgs, pw: String, pwCheck: String)
}
