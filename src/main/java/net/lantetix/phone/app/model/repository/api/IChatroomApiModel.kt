package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean

/**
 * Needs videoId, sourceTo and groupCode together to select one chatroom.
 */
interface IChatroomApiModel {

    /**
     * 取得各頻道聊天室最新訊息
     *
     * @param videoId 影片id
     * @param sourceTo 聊天室來源
     * @param groupCode 群組代碼
     */
    fun getChatroomLatestMsg(
        videoId: Long,
        sourceTo: String,
        groupCode: String
    ): Flow<List<ChatMsgSayBean>>
}
