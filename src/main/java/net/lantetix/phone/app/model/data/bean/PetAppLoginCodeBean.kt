package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 保存登入碼與回應的 bean
 */
@Parcelize
class PetAppLoginCodeBean(
  var code: String,
  var resp: MemberXResponseBean
): Parcelable
