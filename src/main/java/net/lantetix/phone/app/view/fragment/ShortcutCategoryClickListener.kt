/*
 * Passes a tapped flow-bar item to the pager fragment. The cast assumes every item is a
 * SubChannelBean and throws ClassCastException for any other type.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.widget.FlowBar

class ShortcutCategoryClickListener(private val fragment: ChannelPagerFragment) :
    FlowBar.IOnItemClickListener {

    override fun onItemClick(data: FlowBar.IFlowBarData) {
        fragment.handleShortcutCategoryClicked(data as SubChannelBean)
    }
}
