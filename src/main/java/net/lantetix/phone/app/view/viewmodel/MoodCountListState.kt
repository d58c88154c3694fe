/*
 * Holds mood reaction counts in one of three states, and each state carries a list.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.ReactionCountBean

sealed class MoodCountListState(open var list: List<ReactionCountBean>) {
    // 初始狀態
    data object Initial : MoodCountListState(emptyList())
    // 成功狀態
    data class Success(override var list: List<ReactionCountBean>) :
        MoodCountListState(list)

    /**
     * Error also carries a list, so observers read list the same way in every state.
     */
    data class Error(override var list: List<ReactionCountBean>) :
        MoodCountListState(list)
}
