/*
 * Sends push requests through the injected Retrofit API: it fetches push channels as a Flow and
 * registers a device token in two ways. Each request builds its URL by passing an endpoint from
 * the IEtAppData api list to a query object, and tags the call with the etLog tag from
 * BaseApiModel. register checks the response itself, while registerPushChannels hands the outcome
 * to SimpleRetrofitCallback.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.queryvo.GetPushChannelQueryVo
import net.lantetix.phone.app.model.data.queryvo.RegPushQueryVo
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.RegPushRespVo
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.SimpleRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * [IPushApiModel] 實作類別
 */
@Factory(binds = [IPushApiModel::class])
internal class PushApiModel(
    @InjectedParam logTag: String
) : BaseApiModel(logTag), IPushApiModel {

    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()
    private val appData: Lazy<IEtAppData> = inject()
    private val member: Lazy<IEtMemberX> = inject()

    /**
     * Builds the channel URL from a fresh query object, tags the flow with the log tag, reqTag and
     * url, and emits the channel list; a null channel field becomes an empty list.
     */
    override fun getPushChannelsFlow(reqTag: String): Flow<List<GetPushChannelRespVo.PushChannel>> {
        val queryVo = GetPushChannelQueryVo()
        val url = queryVo.build(appData.value.apiList.getPushChannel)
        return retrofitApi.value.getPushChannelsFlow(reqTag, url)
            .setupForResponseBody(etLog.tag, reqTag, url)
            .map {
                it.channel.orEmpty()
            }
    }

    /**
     * Registers the token with the requested push flag and reports the outcome to data.callback;
     * when that callback is null, every outcome is dropped.
     */
    override fun register(data: IPushApiModel.RegistrationData) {
        val queryVo = RegPushQueryVo().also {
            it.setCid(data.cid)
            it.setPush(data.enablePush)
            it.setToken(data.registrationId)
            it.setMemberId(member.value.getUserId())
            // The extended member id is always sent empty, and the country code is set only when
            // it is non-empty, unlike in registerPushChannels.
            it.setExtMemberId("")
            if (data.countryCode.isNotEmpty()) it.setCountryCode(data.countryCode)
        }
        // The clone, not the call returned by getRegPush, is the one attached to
        // data.compositeCall and enqueued.
        retrofitApi.value.getRegPush(data.reqTag, queryVo.build(appData.value.apiList.apiRegisterDeviceToken))
            .setLogTag(etLog.tag)
            .setRequestTag(data.reqTag)
            .clone()
            .attachTo(data.compositeCall)
            .enqueue(
                object : Callback<RegPushRespVo> {
                    override fun onFailure(call: Call<RegPushRespVo>, t: Throwable) {
                        // A canceled call returns quietly, so cancelling does not reach the
                        // callback as a failure.
                        if (call.isCanceled) return
                        data.callback?.onFailure(call, t)
                    }

                    override fun onResponse(call: Call<RegPushRespVo>, response: Response<RegPushRespVo>) {
                        // A missing body counts as a failure, with reqTag in the message.
                        val regPushRespVo = response.body() ?: run {
                            data.callback?.onFailure(
                                call,
                                Throwable("${data.reqTag}: No response body")
                            )
                            return
                        }
                        // Success needs the server to echo the requested flag: asking for
                        // enablePush true and getting push false reports "Update push settings
                        // fail!!".
                        if (data.enablePush == regPushRespVo.push) {
                            data.callback?.onResponse(call, response)
                        } else {
                            data.callback?.onFailure(
                                call,
                                Throwable("${data.reqTag}: Update push settings fail!!")
                            )
                        }
                    }
                }
            )
    }

    @Suppress("DuplicatedCode")
    override fun  registerPushChannels(data: IPushApiModel.RegistrationData) {
        val queryVo = RegPushQueryVo().also {
            it.setCid(data.cid)
            it.setPush(data.enablePush)
            it.setToken(data.registrationId)
            it.setMemberId(member.value.member.userId)
            it.setExtMemberId("")
            it.setCountryCode(data.countryCode)
            it.setChannel(CMPrefManager.getNotificationChannelsStr())
        }
        retrofitApi.value.getRegPush(
            data.reqTag,
            queryVo.build(appData.value.apiList.apiRegisterDeviceToken)
        ).attachTo(data.compositeCall).setLogTag(etLog.tag).setRequestTag(data.reqTag)
            .enqueue(SimpleRetrofitCallback(data.reqTag, data.callback))
    }
}
