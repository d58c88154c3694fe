/*
 * Point click event needing member authority; point -2 flags loading, -1 reload, -3 invalid bound.
 */
package net.lantetix.phone.app.model.state

data class HeaderPoint(
    val point: Int
) : MemberCenterClickEvent(needMemberAuthority = true) {

    val isLoading: Boolean
        get() = point == -2

    fun needReload(): Boolean = point == -1

    val isEtmallInvalidBound: Boolean
        get() = point == -3
}
