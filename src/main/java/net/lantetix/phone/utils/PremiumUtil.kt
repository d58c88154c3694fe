/*
 * Turns an encrypted permission string into a VoucherBean by decrypting it with CryptoUtil's
 * BASE64_RSA mode, parsing the JSON as VoucherRespVo, and converting it with toVoucher.
 * decryptPermission throws when decryption yields null. safeDecryptPermission wraps it and returns
 * null for blank input or any exception, logging the error.
 */
package net.lantetix.phone.utils

import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.VoucherBean
import net.lantetix.phone.app.model.data.responsevo.VoucherRespVo
import net.lantetix.phone.app.model.data.responsevo.toVoucher

object PremiumUtil {
    private val logTag = PremiumUtil::class.java.simpleName

    fun decryptPermission(encryptedPermission: String): VoucherBean {
        val decryptedPermission: String = CryptoUtil.decrypt(
            CryptoUtil.DECRYPT.BASE64_RSA,
            encryptedPermission
        ) ?: throw IllegalArgumentException("The permission cannot be decrypted")
        return EtGsonUtils.fromJsonWithException<VoucherRespVo>(decryptedPermission, VoucherRespVo::class.java).toVoucher()
    }

    fun safeDecryptPermission(encryptedPermission: String): VoucherBean? =
        if (encryptedPermission.isBlank()) null else try {
            decryptPermission(encryptedPermission)
        } catch (ex: Exception) {
            EtLog.e(logTag, "[safeDecryptPermission] $ex")
            null
        }
}
