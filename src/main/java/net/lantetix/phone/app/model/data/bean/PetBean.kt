package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 身分 bean
 */
@Parcelize
data class PetBean(
  val id: String,
  val title: String
) : Parcelable
