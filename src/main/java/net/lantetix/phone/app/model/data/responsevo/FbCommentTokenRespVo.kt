package net.lantetix.phone.app.model.data.responsevo

class FbCommentTokenRespVo {
    var secret: String? = null
        get() = field ?: ""
}

/**
 * The secret decrypted as Base64-encoded RSA; an empty string when it cannot be decrypted.
 */
val FbCommentTokenRespVo.decryptToken: String
    get() = net.lantetix.phone.utils.CryptoUtil.decrypt(
        net.lantetix.phone.utils.CryptoUtil.DECRYPT.BASE64_RSA,
        secret ?: ""
    ) ?: ""
