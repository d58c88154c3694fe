package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 對應 對應新增<br/>
 */
class MemberXAddBookmarkRespVo(
        /**
         * 收藏文章 id
         */
        @SerializedName("favorite_id")
        val favoriteId: Long = 0
)
