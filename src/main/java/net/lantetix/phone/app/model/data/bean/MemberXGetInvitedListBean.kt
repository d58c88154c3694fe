/*
 * Holds the invited-member result as a total count and a replaceable list of entries, each giving
 * a mid and a nickname.
 */
package net.lantetix.phone.app.model.data.bean

data class MemberXGetInvitedListBean(
    val totalCount: Int,
    var data: List<Data>
) {
    data class Data(
        val mid: String,
        val nickname: String
    )
}
