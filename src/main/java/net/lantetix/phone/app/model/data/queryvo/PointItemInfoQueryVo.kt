package net.lantetix.phone.app.model.data.queryvo

/**
 * 請求 point item info  的 query vo
 */
class PointItemInfoQueryVo(private val itemId: String) : BaseQueryVo() {
    override fun getQueryParams(): HashMap<String, String> {

        // itemId is sent unchanged as "id", the only parameter.
        return HashMap<String, String>(1).apply {
            put("id", itemId)
        }
    }
}
