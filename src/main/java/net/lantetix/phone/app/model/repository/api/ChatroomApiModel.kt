/*
 * Fetches the latest chat messages for a video and keeps only text messages. The query VO builds
 * the request body from the chatroom URL in app data. The Retrofit call returns a Flow, and
 * setupForResponseBody attaches the log tag and request tag before the list is filtered.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.data.queryvo.ChatroomLatestMsgQueryVo
import net.lantetix.phone.app.model.data.responsevo.toBean
import net.lantetix.phone.app.model.repository.models.impl.BaseModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * 聊天訊息的 Api Model
 * 用來取得聊天室最新的訊息列表
 */
@Factory(binds = [IChatroomApiModel::class])
class ChatroomApiModel(
    @InjectedParam logTag: String
) : BaseModel(logTag), IChatroomApiModel {

    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()
    private val appData: Lazy<IEtAppData> = inject()

    override fun getChatroomLatestMsg(videoId: Long, sourceTo: String, groupCode: String): Flow<List<ChatMsgSayBean>> {
        // This is a fixed string that is not built with buildReqTag, so every instance uses the
        // same request tag.
        val requestReqTag = "get_chatroom_latest_msg_list"
        val apiUrl = appData.value.apiList.apiChatroomMsgList
        // build may return null, and the !! in the call below then throws NullPointerException
        // before a Flow is returned.
        val bodyVo = ChatroomLatestMsgQueryVo(
            videoId,
            sourceTo,
            groupCode
        ).let { vo ->
            vo.build(apiUrl)
        }

        return retrofitApi.value
            .getChatroomMessageList(
                requestReqTag,
                bodyVo!!
            )
            .setupForResponseBody(
                etLog.tag,
                requestReqTag,
                bodyVo
            )
            .map { apiBeanList ->
                // 只保留文字訊息 (contentType 為 1)
                apiBeanList.mapNotNull { apiBean ->
                    when (apiBean.content.contentType) {
                        // mapNotNull drops the null entries and keeps order, so messages with
                        // content types 1, 2, 1 yield two beans.
                        1 -> apiBean.toBean()
                        else -> null
                    }
                }
            }
    }
}
