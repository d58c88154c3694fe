package net.lantetix.phone.app.model.data.headervo

import net.lantetix.phone.utils.CryptoUtil

/**
 * 拿活動投票相關分數的 Header
 */
class NEVoteInfoHeaderVo : IBaseHeaderVo {

    //會員帳號
    var memberId = ""
    // 年月日 YYYYMMDD (2017/06/05 -> 20170605)
    var yyyyMMdd = ""
    // 活動 id
    var eId = 0L
    // 票數 id
    var voteId = 0L
    // part id
    var partId = 0L

    /**
     * Joins the fields with '#' in a fixed order and sends only the MD5 digest, e.g.
     * "m1#20170605#5#7#2".
     */
    override fun toHeader(): String {
        val headerStr = "$memberId#$yyyyMMdd#$eId#$voteId#$partId"
        return CryptoUtil.encrypt(CryptoUtil.ENCRYPT.MD5, headerStr) ?: ""
    }

}
