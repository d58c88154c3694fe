package net.lantetix.phone.app.model.data.bean

/**
 * follow的影片清單
 */
data class LorreFenListBean(
    val totalCount: Int,
    val countOfPerPage: Int,
    val lastId: Long,
    val videos: List<VideoBean>
)
