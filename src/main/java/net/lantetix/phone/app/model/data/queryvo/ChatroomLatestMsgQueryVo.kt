/*
 * Turns videoId, sourceTo and groupCode into the three query parameters of the chatroom
 * latest-message request, with videoId sent as decimal text.
 */
package net.lantetix.phone.app.model.data.queryvo

class ChatroomLatestMsgQueryVo(private val videoId: Long, private val sourceTo: String, private val groupCode: String) : BaseQueryVo() {
    companion object {}

    override fun getQueryParams(): HashMap<String, String> {
        return hashMapOf(
                "video_id" to videoId.toString(),
                "source_to" to sourceTo,
                "group_code" to groupCode
        )
    }
}
