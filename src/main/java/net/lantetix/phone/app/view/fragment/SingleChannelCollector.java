/*
 * Flow collector that refreshes every item of a SingleChannelAdapter through
 * notifyAllItemsChanged, passing along each emitted PLInvalidHaveRead value.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.adapter.SingleChannelAdapter;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

public final class SingleChannelCollector implements FlowCollector {
    public final SingleChannelAdapter adapter;

    public SingleChannelCollector(SingleChannelAdapter singleChannelAdapter) {
        this.adapter = singleChannelAdapter;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PLInvalidHaveRead invalidate = (PLInvalidHaveRead) value;
        RecyclerViewExtensionsKtKt.notifyAllItemsChanged(this.adapter, invalidate);
        // Returns Unit at once without suspending, so the continuation is not used.
        return Unit.INSTANCE;
    }
}
