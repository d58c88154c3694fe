/*
 * Stateless checks that each decide whether one task condition holds for a member, using
 * IEtMemberX or IEtPetMember data. A missing member info or address counts as not completed. A
 * text field counts as filled only when it is not blank.
 */
package net.lantetix.phone.helper

import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember

/**
 * 任務系統-任務完成狀況的判斷
 */
object TaskCompletionHelper {

  /**
   * 已填寫聯絡資料, 依居住國家檢查必填欄位
   *
   * @param memberX 會員資料
   * @return true:依居住國家的必填欄位皆已填寫
   */
  fun isContactInfoCompleted(memberX: IEtMemberX): Boolean {
    val memberInfo = memberX.getMemberInfo() ?: return false
    val memberAddress = memberInfo.address ?: return false
    //依國家別決定必填欄位, 其他值視為未完成
    return when (memberAddress.country) {
      // Country 1 requires name, email, phone and every address field.
      1 ->
        memberInfo.name.isNotBlank() &&
            memberInfo.email.isNotBlank() &&
            memberInfo.phone.isNotBlank() &&
            memberAddress.city.isNotBlank() &&
            memberAddress.district.isNotBlank() &&
            memberAddress.zipCode.isNotBlank() &&
            memberAddress.address.isNotBlank()
      // Country 2 requires only name and email; the address fields are ignored.
      2 ->
        memberInfo.name.isNotBlank() && memberInfo.email.isNotBlank()
      else -> false
    }
  }

  /**
   * 已填寫個人資料: 暱稱與生日年月日
   *
   * @param memberX 會員資料
   * @param stringRes 用來產生預設暱稱
   * @return true:暱稱已填寫且非預設暱稱, 生日年月日皆已填寫
   */
  fun isProfileInfoCompleted(memberX: IEtMemberX, stringRes: IEtStringRes): Boolean {
    val memberInfo = memberX.getMemberInfo() ?: return false
    // The default nickname comes from the pattern and this member's userId, so a nickname still
    // equal to it counts as unset even though it is not blank.
    val defaultNickname = stringRes.toStringWithArgs(R.string.member_default_nickname_pattern, memberX.member.userId)
    return memberInfo.nickname.isNotBlank() && memberInfo.nickname != defaultNickname && memberInfo.year.isNotBlank() && memberInfo.month.isNotBlank() && memberInfo.day.isNotBlank()
  }

  /**
   * 已綁定電子商城帳號
   *
   * @param memberX 會員資料
   * @return true:電子商城帳號已存在
   */
  fun isEtMallBoundCompleted(memberX: IEtMemberX): Boolean {
    return memberX.isEtmallAccountExist
  }

  /**
   * 已進行手機驗證
   *
   * @param memberX 會員資料
   * @return true:會員已啟用
   */
  fun isPhoneVerificationCompleted(memberX: IEtMemberX): Boolean {
    return memberX.isMemberActive
  }

  /**
   * 寵物會員已填寫個人資料: 個人資料頁的可編輯欄位皆已填寫
   *
   * @param petMember 寵物會員資料
   * @return true:姓名、身分證、地址、電子信箱、性別與生日年月日皆已填寫
   */
  fun isPetMemberProfileCompleted(petMember: IEtPetMember): Boolean {
    val memberInfo = petMember.getMemberInfo() ?: return false
    val memberAddress = memberInfo.address ?: return false
    // No country check applies here, and the address line comes from detail rather than address.
    return memberInfo.name.isNotBlank() &&
        memberInfo.identity.isNotBlank() &&
        memberAddress.city.isNotBlank() &&
        memberAddress.district.isNotBlank() &&
        memberAddress.zipCode.isNotBlank() &&
        memberAddress.detail.isNotBlank() &&
        memberInfo.email.isNotBlank() &&
        memberInfo.sex.isNotBlank() &&
        memberInfo.year.isNotBlank() && memberInfo.month.isNotBlank() && memberInfo.day.isNotBlank()
  }
}
