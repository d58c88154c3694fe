/*
 * Builds member-related strings: a default nickname from a string-resource pattern, and two hashes
 * for the partner named by PARTNER_ID. Each hash joins two fixed keys, the partner ID, and a
 * member's account and account token into one query-style string. It passes that string to
 * CryptoUtil.encrypt with SHA256 and turns a null result into an empty string. partnerHash takes
 * the member from EtProvider.memberX; petPartnerHash resolves IEtPetMember through Koin.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.common.etprovider.IEtPetMember
import org.koin.java.KoinJavaComponent

object MemberUtils {

    const val PARTNER_ID = "app"

    /**
     * The userId is the only argument substituted into the resource pattern.
     */
    fun defaultNickname(userId: String): String = EtProvider.stringRes
        .toStringWithArgs(
            R.string.member_default_nickname_pattern,
            userId
        )

    fun partnerHash(): String {
        val member = EtProvider.memberX.member
        // Field names, their order and the & separators all feed the digest, so changing any of
        // them changes the hash.
        val encodeString = "secret=$PARTNER_ID" +
                "&account=${member.account}" +
                "&accountToken=${member.accountToken}"
        val method = CryptoUtil.ENCRYPT.SHA256
        val key1 = "SECRET_KEY_1"
        val key2 = "SECRET_KEY_2"
        // The two key pairs come before the member fields in the hashed string; a null from
        // encrypt becomes an empty string.
        return CryptoUtil.encrypt(method, "secret_key1=$key1&secret_key2=$key2&$encodeString").orEmpty()
    }

    // 寵物會員系統的 partner hash：與 partnerHash() 相同算法，帳號取自寵物會員
    fun petPartnerHash(): String {
        val member = KoinJavaComponent.get<IEtPetMember>(IEtPetMember::class.java).getMember()
        val encodeString = "secret=$PARTNER_ID" +
                "&account=${member.account}" +
                "&accountToken=${member.accountToken}"
        val method = CryptoUtil.ENCRYPT.SHA256
        val key1 = "SECRET_KEY_1"
        val key2 = "SECRET_KEY_2"
        return CryptoUtil.encrypt(method, "secret_key1=$key1&secret_key2=$key2&$encodeString").orEmpty()
    }

}
