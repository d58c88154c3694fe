/*
 * Holds the encrypted comment secret; its getter returns an empty string instead of null.
 */
package net.lantetix.phone.app.model.data.responsevo

class FbCommentTokenRespVo {
    var secret: String? = null
        get() = field ?: ""
}
