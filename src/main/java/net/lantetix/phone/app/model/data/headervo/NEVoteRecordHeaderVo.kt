/*
 * Builds a vote-record header: the member id, date, event id and vote id are joined with '#' and
 * hashed with MD5.
 */
package net.lantetix.phone.app.model.data.headervo

import net.lantetix.phone.utils.CryptoUtil

class NEVoteRecordHeaderVo : IBaseHeaderVo {

    //會員帳號
    var memberId = ""
    // 年月日 YYYYMMDD (2017/06/05 -> 20170605)
    var yyyyMMdd = ""
    // 活動 id
    var eId = 0L
    // 票數 id
    var voteId = 0L

    override fun toHeader(): String {
        val headerStr = "$memberId#$yyyyMMdd#$eId#$voteId"
        // A null result from encrypt becomes an empty string.
        return CryptoUtil.encrypt(CryptoUtil.ENCRYPT.MD5, headerStr) ?: ""
    }

}
