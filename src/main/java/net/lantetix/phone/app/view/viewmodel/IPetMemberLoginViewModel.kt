/*
 * Contract for a login screen view model, where login takes credentials and the outcome arrives
 * through loginSuccess, errorState or toast.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.PetMemberBean

interface IPetMemberLoginViewModel : ILoadingViewModel {

    val loginSuccess: LiveData<PetMemberBean>

    val errorState: LiveData<Throwable?>

    val toast: LiveData<String>

    fun login(username: String, password: String)

    fun quickLoginForDev()
}
