/*
 * Declares a find-password view model: onEnterButtonClick takes an email, and the outcome arrives
 * on requestSuccess or requestErrorState.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

interface IMemberFindPasswordViewModel : IBaseViewModel, ILoadingStateViewModel {
    val requestSuccess: LiveData<MemberXResponseBean>
    val requestErrorState: LiveData<Throwable>

    fun onEnterButtonClick(email: String)
}
