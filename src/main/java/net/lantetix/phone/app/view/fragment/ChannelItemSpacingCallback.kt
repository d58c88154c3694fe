/*
 * Gives per-item spacing for the channel list: it zeroes the vertical spacing when an item and the
 * next one in the adapter's current list are both text news, and otherwise returns the default
 * unchanged.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.common.adapterdata.isTextNews
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

class ChannelItemSpacingCallback(private val fragment: ChannelFragment) :
    EtItemDecoration.ISpecificItemSpacingCallback {
    override fun getItemSpacing(
        position: Int,
        defaultSpacing: EtItemDecoration.ItemSpacing
    ): EtItemDecoration.ItemSpacing {
        val nextPosition = position + 1

        // 相鄰兩則皆為文字新聞時不留垂直間距
        fragment.channelAdapter?.apply list@{
            currentList?.run {
                if (getOrNull(nextPosition).isTextNews() && getOrNull(position).isTextNews()) {
                    defaultSpacing.verticalSpacing = 0F
                }
            }
        }

        return defaultSpacing
    }
}
