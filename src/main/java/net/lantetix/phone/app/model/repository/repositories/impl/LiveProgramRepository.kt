/*
 * Checks whether a live broadcast is on and publishes the result as a LiveState in a LiveData.
 * checkLiveState either cancels the tagged request, or starts one when none is running. The
 * callback maps the response to Living, with a channel sort list, or to None. nextLiveTime,
 * changed through updateNextLiveTime, holds back Living until the current time passes it.
 * setUpRepo hands that function out together with the LiveData.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.app.model.data.responsevo.IsLiveRespVo
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.repositories.ILiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.LiveProgramRepo
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 直播狀態的 repository
 *
 * @param logTag log tag
 */
@Factory(binds = [ILiveProgramRepository::class])
internal class LiveProgramRepository(
    @InjectedParam logTag: String
) : BaseRepository(logTag),
    ILiveProgramRepository {

    /**
     * 取得直播狀態的 API
     */
    private val apiModel: IBoBuTingApiModel by inject { parametersOf(logTag) }

    /**
     * 用於標示當前 request 的標籤
     */
    private val tag: String = EtStringUtils.buildReqTag("is_live")

    /**
     * 用於請求 API 的 Call, request 的生命週期
     */
    private val calls: CompositeCall = CompositeCall()

    /**
     * 直播狀態資料
     */
    private val liveState: MutableLiveData<LiveState> = MutableLiveData()

    /**
     * 下一個直播狀態的時間, 直播時會用來檢查
     */
    private var nextLiveTime: Long = 0L

    /**
     * 更新下一個直播狀態的時間
     */
    internal fun updateNextLiveTime(time: Long) {
        // Logs the old and new values before replacing them, so changes can be traced.
        etLog.d("[updateNextLiveTime] $nextLiveTime to $time")
        nextLiveTime = time
    }

    /**
     * 設定當前 repository 的基本屬性
     *
     * @return [LiveProgramRepo]
     */
    override fun setUpRepo(): LiveProgramRepo =
        LiveProgramRepo(
            liveState,
            this::updateNextLiveTime
        )

    /**
     * 確認是否直播
     *
     * @param isCancelRequest 是否取消當前的 request
     */
    override fun checkLiveState(isCancelRequest: Boolean) {
        // The cancel path only stops the call stored under this tag and never starts a new one.
        if (isCancelRequest) {
            calls.cancel(tag)
        } else {
            // Skips the request while one is still in flight under this tag, so at most one check
            // runs at a time.
            if (calls.isRunning(tag)) {
                etLog.d("[checkLiveState] $tag is running...")
            } else {
                apiModel.getIsLive(
                    tag,
                    calls,
                    object : Callback<IsLiveRespVo> {
                        override fun onResponse(call: Call<IsLiveRespVo>, response: Response<IsLiveRespVo>) {
                            // body() is null for unsuccessful responses, which then fall to None.
                            // The result is set through value, which LiveData accepts only on the
                            // main thread.
                            val vo = response.body()
                            // 目前直播中
                            liveState.value =
                                when {
                                    // Comparing with true treats a null isLive the same as false.
                                    vo != null && true == vo.isLive ->
                                        if (DateTimeUtils.getCurrentTimeInMillis() > nextLiveTime) {
                                            // A null or empty sort list falls back to
                                            // LiveState.getDefaultChannelId(true).
                                            val playList =
                                                vo.sort?.takeIf { it.isNotEmpty() }.toArrayList()
                                                    ?: LiveState.getDefaultChannelId(true)
                                            LiveState.Living(
                                                sort = playList
                                            )
                                        } else {
                                            LiveState.None()
                                        }
                                    else -> LiveState.None()
                                }
                        }

                        // A failed request leaves liveState unchanged, so observers keep the last
                        // published state.
                        override fun onFailure(call: Call<IsLiveRespVo>, t: Throwable) {
                        }
                    }
                )
            }
        }
    }
}
