/*
 * Forwards each emitted have-read payload to the fragment's event channel adapter, which refreshes
 * all of its items with that payload.
 */
package app.fragment

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.common.extensions.notifyAllItemsChanged
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

class HaveReadCollector(val fragment: CEventChannelFragment): FlowCollector<PLInvalidHaveRead> {
    override suspend fun emit(value: PLInvalidHaveRead) {
        fragment.eventChannelAdapter.notifyAllItemsChanged(value)
    }
}
