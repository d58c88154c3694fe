/*
 * Passes an observed list, possibly null, to the fragment's handleSubChannelList.
 */
package app.fragment

import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment

class SubChannelListHandler(private val fragment: CEventChannelFragment) : (List<*>?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(list: List<*>?) {
        // The cast to List<Nothing> is unchecked and changes nothing at runtime.
        fragment.handleSubChannelList(list as List<Nothing>?)
    }
}
