/*
 * Pairs a list of reaction counts with response info, which defaults to a freshly constructed
 * MemberXResponseBean.
 */
package net.lantetix.phone.app.model.data.bean

data class ReactionCountListBean(
    var reactionCountList: List<ReactionCountBean>,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
)
