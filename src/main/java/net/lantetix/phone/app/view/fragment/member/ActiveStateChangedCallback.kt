/*
 * Adapts the list item controller into a function object that forwards each item wrapper to the
 * controller's active-state handler.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.widget.recyclerview.controller.ListItemActivateController
import net.lantetix.phone.widget.recyclerview.controller.ListItemViewWrapper

private class ActiveStateChangedCallback(
    private val controller: ListItemActivateController
) : (ListItemViewWrapper) -> Unit {
    override fun invoke(wrapper: ListItemViewWrapper) = controller.onActiveStateChanged(wrapper)
}
