package net.lantetix.phone.app.model.data.queryvo

/**
 * 請求 point store items 的 query vo
 * @param category 請求特定種類的 point item
 * @param size 請求特定數量的 point item
 */
class PointItemsQueryVo(
        private val category: String? = null,
        private val size: Int? = null
) : BaseQueryVo() {

    /**
     * A null category or size leaves that key out. With both null the map is empty, so no filter
     * is sent.
     */
    override fun getQueryParams(): HashMap<String, String> {
        val resultMap = HashMap<String, String>(2)

        category?.let {
            resultMap["category"] = it
        }

        size?.let {
            resultMap["size"] = it.toString()
        }

        return resultMap
    }
}
