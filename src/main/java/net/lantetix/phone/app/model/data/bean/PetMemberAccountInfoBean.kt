package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 身分帳戶資訊 bean
 */
@Parcelize
data class PetMemberAccountInfoBean(
  val totalPoints: Int, // 點數總和
  val memberId: String, // 帳號
  val name: String, // 姓名
  val phone: String, // 電話
  val point: Int,
  val cardNumber: String, // 會員卡號
  val cardIssuedDate: Long, // 開通時間
  val storeName: String, // 開通門市
  val isPrimaryAccount: Boolean // 是否主帳號
) : Parcelable
