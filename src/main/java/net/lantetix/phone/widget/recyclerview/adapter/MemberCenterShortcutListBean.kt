/*
 * Bundles all shortcut entries into a single adapter row, identified by its position and typed
 * 111.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterShortcutListBean(
    val position: Long,
    val shortcutList: List<MemberCenterShortcutBean>) : AdapterData {
    override val identifier: Long
        get() = position

    override val adapterDataType: Int get() {
        return 111
    }
}
