package net.lantetix.phone.app.model.data.bean

/**
 * 宣告Banner資料集bean
 */
data class BannerPromoBean (

  val id: String,

  val title: String,

  val imgUrl: String,

  val linkUrl: String,

  val startTime: Long,

  val endTime: Long
)
