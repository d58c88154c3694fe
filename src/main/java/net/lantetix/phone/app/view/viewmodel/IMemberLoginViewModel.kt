/*
 * Declares a member-login view model: the view calls login, region-code and post-login commands,
 * and it observes errors, the login result, region codes and a finished-loading flag as LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean

interface IMemberLoginViewModel : IBaseViewModel, ILoadingStateViewModel {
    val loginErrorState: LiveData<Throwable>
    /**
     * This is exposed as MutableLiveData, so any holder of the interface can also post a login
     * result to it.
     */
    val loginSuccess: MutableLiveData<MemberXLoginBean>
    val regionCodeList: LiveData<List<RegionCodeBean>>
    val regionCode:LiveData<RegionCodeBean>
    /**
     * As a MediatorLiveData, this flag can have extra sources added by holders of the interface.
     */
    val isLoadingDataFinished: MediatorLiveData<Boolean>

    fun login(emailOrNumber: String,password: String)

    fun quickLoginForDev()

    fun requestRegionCode()

    fun onRegionButtonClick()

    fun onRegionCodeSelected(code: RegionCodeBean)

    fun syncBookmarks()

    fun requestMemberInfo()

    fun requestDailyLoginReward() // 每日登入奖励

    fun requestMemberTasks()
}
