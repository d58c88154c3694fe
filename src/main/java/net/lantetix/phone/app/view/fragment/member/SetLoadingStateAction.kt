/*
 * Action that writes a fixed loading state, captured at construction, onto each member center
 * header item it is applied to.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterCardLoadingState
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterHeaderBean

private class SetLoadingStateAction(
    private val state: MemberCenterCardLoadingState
) : (MemberCenterHeaderBean) -> Unit {
    override fun invoke(item: MemberCenterHeaderBean) {
        item.loadingState = state
    }
}
