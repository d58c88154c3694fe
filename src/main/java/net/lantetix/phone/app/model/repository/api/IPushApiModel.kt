/*
 * Declares the device push operations: registering the device for push, registering its push
 * channels, and fetching the current channel list as a coroutine Flow. Both registration calls
 * take one RegistrationData bundle, which carries the ids, request tag, CompositeCall and an
 * optional RegPushRespVo callback. The channel fetch needs only a request tag.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.RegPushRespVo
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.utils.CountryCodeUtils
import retrofit2.Callback

/**
 * 對該本機的推播資料進行操作的Model
 */
interface IPushApiModel {

    /**
     * 註冊推播 [RegPushRespVo]
     * @param data 資料 [RegistrationData]
     */
    fun register(data: RegistrationData)

    /**
     * 註冊推播頻道 [GetPushChannelRespVo.PushChannel]
     *
     * @param data 資料 [RegistrationData]
     */
    fun registerPushChannels(data: RegistrationData)

    /**
     * 從server取得最新的推播頻道列表
     * @param reqTag
     * @return [GetPushChannelRespVo.PushChannel]
     */
    fun getPushChannelsFlow(reqTag: String): Flow<List<GetPushChannelRespVo.PushChannel>>

    /**
     * Kotlin evaluates the default arguments each time the class is constructed, so an omitted
     * registrationId or countryCode is read from CMPrefManager or CountryCodeUtils at that moment.
     * The callback stays null unless one is passed.
     */
    data class RegistrationData(

            val cid: String,

            val enablePush: String,

            /**
             * 使用此裝置的token
             */
            val registrationId: String = CMPrefManager.getRegistrationId(),

            val countryCode: String = CountryCodeUtils.getCountryCodeForChina(),

            /**
             * 請求的TAG
             */
            val reqTag: String,

            /**
             * [CompositeCall]
             */
            val compositeCall: CompositeCall,

        /**
         * [RegPushRespVo]的回傳結果 callback
         */
        val callback: Callback<RegPushRespVo>? = null
    )
}
