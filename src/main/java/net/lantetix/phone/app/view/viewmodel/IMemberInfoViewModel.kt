/*
 * Declares a view model contract in which the screen sets the birthday and sex fields, calls
 * onVerifyButtonClick with two password entries, and observes the success or error LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean

interface IMemberInfoViewModel : IBaseViewModel, ILoadingStateViewModel {
    val registerSuccess: LiveData<MemberXRegisterBean>
    val registerErrorState: LiveData<Throwable>

    var birthdayYear: Int?
    var birthdayMonth: Int?
    var birthdayDay: Int?
    var sex: String?

    fun onVerifyButtonClick(password: String, passwordCheck: String)
}
