/*
 * Builds paged query parameters for one id; partId and page fall back to companion defaults when
 * unset, while lastId is optional.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * 專題-所有照片 / Not photos List Query Vo
 */
class NEPhotosQueryVo(
        private val eId: Long,
        private val size: Int = SIZE_OF_PAGE
) : BaseQueryVo() {

    var partId: Long? = null
        get() {
            return field ?: PART_ID
        }

    var page : Int? = null
        get() {
            return field ?: PAGE_INDEX
        }

    var lastId : Long? = null

    override fun getQueryParams(): HashMap<String, String> {
        return HashMap<String, String>(5).apply {
            put("e_id", eId.toString())
            // An unset partId reads as -1 through its getter, so "null" is never sent.
            put("part_id", partId.toString())
            put("size", size.toString())
            put("page", page.toString())

            // Example: lastId 42 adds "last_id" = "42"; while lastId is null, only four entries go
            // out.
            if ( lastId != null) {
                put("last_id", lastId.toString())
            }
        }
    }

    companion object {
        const val SIZE_OF_PAGE = 50

        const val PAGE_INDEX = 1

        const val PART_ID = -1L
    }
}
