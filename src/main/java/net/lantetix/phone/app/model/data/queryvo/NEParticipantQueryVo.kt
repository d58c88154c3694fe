/*
 * Builds a two-entry query map from two ids, "e_id" and "part_id", each converted to its decimal
 * string form.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * 專題-閒聊內容 / Not participant Query Vo
 */
class NEParticipantQueryVo(private val eId: Long, private val partId: Long) : BaseQueryVo() {

    override fun getQueryParams(): HashMap<String, String> {
        return HashMap<String, String>(2).apply {
            put("e_id", eId.toString())
            put("part_id", partId.toString())
        }
    }
}
