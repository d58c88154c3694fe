/*
 * Decrypts the secret with CryptoUtil in BASE64_AES_IV mode. A blank secret returns an empty
 * string without decrypting, and so does a null result from decrypt.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.utils.CryptoUtil

fun FbCommentTokenRespVo.getDecryptToken(): String {
    return takeIf { !secret.isNullOrBlank() }
        ?.let { CryptoUtil.decrypt(CryptoUtil.DECRYPT.BASE64_AES_IV, secret) } ?: ""
}
