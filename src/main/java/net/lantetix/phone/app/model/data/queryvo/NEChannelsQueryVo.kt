/*
 * Wraps one id as the single "e_id" query parameter, written as a decimal string.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * 專題-閒聊內容 / Not Channels Query Vo
 */
class NEChannelsQueryVo(private val eId: Long) : BaseQueryVo() {
    override fun getQueryParams(): HashMap<String, String> {
        return HashMap<String, String>(1).apply {
            put("e_id", eId.toString())
        }
    }
}
