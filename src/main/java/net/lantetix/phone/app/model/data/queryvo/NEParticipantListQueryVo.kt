/*
 * Sends the given id as the only query parameter, "e_id", in a map sized for that single entry.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * 專題-閒聊內容 / Not Participant List Query Vo
 */
class NEParticipantListQueryVo(private val eId: Long) : BaseQueryVo() {
    override fun getQueryParams(): HashMap<String, String> {
        return HashMap<String, String>(1).apply {
            put("e_id", eId.toString())
        }
    }
}
