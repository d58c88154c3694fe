/*
 * Declares the push channel screen contract: the channel list arrives through channelListResult as
 * Success or Error, and registration takes an ICMRegistrar together with the chosen
 * PushChannelBean settings.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.view.service.cloudmessage.ICMRegistrar

interface IPushChannelViewModel : ILoadingViewModel {

    sealed class ChannelListResult {
        data class Success(val list: List<PushChannelBean>) : ChannelListResult()
        data object Error : ChannelListResult()
    }

    val channelListResult: LiveData<ChannelListResult>

    /**
     * 取得推播頻道列表.
     *
     * @param list 推播頻道列表
     */
    fun getPushChannels(list: List<PushChannelBean>?)

    /**
     * 註冊推播頻道.
     */
    fun registerPushChannels(cmRegistrar: ICMRegistrar, settings: List<PushChannelBean>?)

}
