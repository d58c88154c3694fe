/*
 * Fetches two real-time lists over Retrofit as RxJava Singles and turns the responses into bean
 * lists. Koin supplies the Retrofit API and app data, and the log tag goes to BaseApiModel, whose
 * etLog.tag labels each request. The member call returns early when its URL is empty. The news
 * call sets its own log tag, request tag and schedulers.
 */
package net.lantetix.phone.app.model.repository.api

import net.lantetix.phone.app.model.data.responsevo.toRealTime
import net.lantetix.phone.app.model.data.bean.toMemberRealTime
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Koin factory: each resolution builds a new instance with the caller's log tag.
 */
@Factory(binds = [IRealTimeApiModel::class])
class RealTimeApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), IRealTimeApiModel {

    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    // Request tag for the news real-time call, built once on first use
    private val requestTag: String by lazy {
        buildReqTag("realtime")
    }

    override fun getMemberRealTime(): Single<List<MemberRealTimeBean>> {
        val url = appData.apiList.apiPinBoardMessages
        // An empty URL emits an empty list without any network request.
        return if (url.isEmpty()) Single.just(emptyList())
        else {
            // Unlike requestTag, this tag is rebuilt on every call.
            val tag = buildReqTag("pinboard_msgs")
            // Results are sorted ascending by sort, so beans with sort 3, 1, 2 come out as 1, 2,
            // 3.
            retrofitApi.getMemberRealTime(tag, url)
                .setRetrofitSettings(etLog.tag, tag, url)
                .map { list -> list.map { it.toMemberRealTime() }.sortedBy { it.sort } }
        }
    }

    /**
     * Has no empty-URL check. The stream subscribes on the IO scheduler and observes on the main
     * thread, so the final map runs on the main thread.
     */
    override fun getNewsRealTime(): Single<List<RealTimeBean>> {
        val url = appData.configBean.realTime
        val tag = requestTag
        return retrofitApi.getRealTimeItemRx(tag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(tag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response -> response.map { it.toRealTime() } }
    }
}
