/*
 * Declares a password-reset view model: requestApi takes a password and its confirmation, and the
 * outcome arrives on resetSuccess or resetError.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

interface IMemberPasswordResetViewModel : IBaseViewModel, ILoadingStateViewModel {
    val resetSuccess: LiveData<MemberXResponseBean>
    val resetError: LiveData<Throwable>

    fun requestApi(password: String,passwordCheck: String)
}
