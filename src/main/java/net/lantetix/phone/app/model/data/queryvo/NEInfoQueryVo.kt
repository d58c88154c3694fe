/*
 * Produces a one-entry query map holding the given id under "e_id" as decimal text.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * 專題-基本資訊 /Not info Query Vo
 */
class NEInfoQueryVo(private val eId: Long) : BaseQueryVo() {
    override fun getQueryParams(): HashMap<String, String> {
        return HashMap<String, String>(1).apply {
            put("e_id", eId.toString())
        }
    }

}
