/*
 * Models a member-center card's loading states, each carrying an optional last-update string and a
 * response time.
 */
package net.lantetix.phone.widget.recyclerview.adapter

sealed class MemberCenterCardLoadingState(open val lastUpdateTimeStr: String?, open val apiResponseTime: Long) {
    data object Initial : MemberCenterCardLoadingState(null, 0)
    data class Loading(override val lastUpdateTimeStr: String?, override val apiResponseTime: Long) : MemberCenterCardLoadingState(lastUpdateTimeStr, apiResponseTime)
    /**
     * Fail keeps the last-update string but reports response time zero, as Initial does.
     */
    data class Fail(override val lastUpdateTimeStr: String?) : MemberCenterCardLoadingState(lastUpdateTimeStr, 0)
    data class Success(override val lastUpdateTimeStr: String?, override val apiResponseTime: Long) : MemberCenterCardLoadingState(lastUpdateTimeStr, apiResponseTime)
}
