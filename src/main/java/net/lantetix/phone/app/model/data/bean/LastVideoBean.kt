package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 記錄上次觀看影片用的 bean
 */
@Parcelize
data class LastVideoBean(
  val id: Long,
  val type: Short,
  val contentPosition: Long // 影片觀看進度
) : Parcelable
