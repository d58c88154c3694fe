package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.adapter.SingleChannelAdapter;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

/**
 * Refreshes every row of the adapter on each emission. A value that is not a PLInvalidHaveRead
 * fails the cast.
 */
public final class SingleChannelFlowCollector implements FlowCollector {
    public final SingleChannelAdapter adapter;

    public SingleChannelFlowCollector(SingleChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PLInvalidHaveRead read = (PLInvalidHaveRead) value;
        RecyclerViewExtensionsKtKt.notifyAllItemsChanged(adapter, read);
        return Unit.INSTANCE;
    }
}
