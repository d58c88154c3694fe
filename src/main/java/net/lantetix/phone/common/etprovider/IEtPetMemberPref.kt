/*
 * Read-write member fields on top of the base preference contract; memberLevel is an Int and every
 * other field is a String.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.module.common.interfaces.IEtBasePreference

/**
 * 寵物夥伴會員的登入資料與任務狀態
 */
interface IEtPetMemberPref : IEtBasePreference.IBasePref {
    var userId: String
    var account: String
    var accountToken: String
    var name: String
    var phone: String
    var cardNumber: String
    var memberLevel: Int
    var taskState: String
}
