/*
 * Builds the string query map for a paged video request keyed by eId. Unset partId and page fall
 * back to -1 and 1 through their getters.
 */
package net.lantetix.phone.app.model.data.queryvo

class NEVideosQueryVo(private val eId: Long,
                      private val size: Int = SIZE_OF_PAGE) : BaseQueryVo() {

    var partId: Long? = null
        get() = field ?: PART_ID

    var page: Int? = null
        get() = field ?: PAGE_INDEX

    var lastId: Long? = null

    override fun getQueryParams(): HashMap<String, String> {
        val result = HashMap<String, String>(5)
        result["e_id"] = "$eId"
        result["part_id"] = "$partId"
        result["size"] = "$size"
        result["page"] = "$page"
        // last_id is sent only when it is set, so the map holds either four or five entries.
        if (lastId != null) {
            result["last_id"] = "$lastId"
        }
        return result
    }

    companion object {
        const val PART_ID: Long = -1
        const val PAGE_INDEX = 1
        const val SIZE_OF_PAGE = 201
    }
}
