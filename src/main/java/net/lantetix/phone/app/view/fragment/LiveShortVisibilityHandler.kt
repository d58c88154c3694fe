package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.helper.LiveShortItemHelper
import net.lantetix.phone.widget.recyclerview.controller.ListItemActivateController
import net.lantetix.phone.widget.recyclerview.controller.ListItemViewWrapper

/**
 * Visibility handler for [ListItemViewWrapper].
 *
 * @property helper Calls when there is a [ListItemViewWrapper.LiveShort]. Otherwise, call [controller] to handle [ListItemViewWrapper].
 * @property controller When the wrapper is NOT [ListItemViewWrapper.LiveShort], call this to handle the [ListItemViewWrapper].
 */
internal class LiveShortVisibilityHandler(
    private val helper: LiveShortItemHelper, private val controller: ListItemActivateController,
    private val index: Int
) : (ListItemViewWrapper) -> Unit {

    /**
     * The index plays no part here. Live-short wrappers go only to the helper, and every other
     * wrapper goes only to the controller.
     */
    override fun invoke(wrapper: ListItemViewWrapper) {
        when (wrapper) {
            is ListItemViewWrapper.LiveShort -> helper.onLiveShortViewVisibleStateChanged(wrapper)
            else -> controller.onActiveStateChanged(wrapper)
        }
    }
}
