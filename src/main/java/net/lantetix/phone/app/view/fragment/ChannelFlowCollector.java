package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.adapter.ChannelAdapter;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

/**
 * Refreshes every adapter row per emission. Values must be PLInvalidHaveRead or the cast throws.
 */
public final class ChannelFlowCollector implements FlowCollector {
    public final ChannelAdapter adapter;

    public ChannelFlowCollector(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PLInvalidHaveRead read = (PLInvalidHaveRead) value;
        RecyclerViewExtensionsKtKt.notifyAllItemsChanged(adapter, read);
        return Unit.INSTANCE;
    }
}
