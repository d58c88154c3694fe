/*
 * Packs two ids into query parameters under "e_id" and "v_id", both as decimal strings, in a map
 * presized for two.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * 專題-影片資訊 / Not Video Info Query Vo
 */
class NEVideoInfoQueryVo(private val eId: Long, private val vId: Long) : BaseQueryVo() {

    override fun getQueryParams(): HashMap<String, String> {
        return HashMap<String, String>(2).apply {
            put("e_id", eId.toString())
            put("v_id", vId.toString())
        }
    }
}
