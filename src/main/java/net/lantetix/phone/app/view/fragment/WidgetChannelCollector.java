/*
 * Flow collector that refreshes every item of a WidgetChannelFragmentBase's current adapter
 * through notifyAllItemsChanged for each emitted PLInvalidHaveRead value.
 */
package net.lantetix.phone.app.view.fragment;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

public final class WidgetChannelCollector implements FlowCollector {
    public final WidgetChannelFragmentBase fragment;

    public WidgetChannelCollector(WidgetChannelFragmentBase widgetChannelFragmentBase) {
        this.fragment = widgetChannelFragmentBase;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PLInvalidHaveRead invalidate = (PLInvalidHaveRead) value;
        // The adapter is read again on each emission, so a replaced adapter receives later
        // refreshes.
        RecyclerView.Adapter<?> recyclerViewAdapter = this.fragment.getAdapter();
        // When the fragment has no adapter, the emission is dropped, not queued for later.
        if (recyclerViewAdapter != null) {
            RecyclerViewExtensionsKtKt.notifyAllItemsChanged(recyclerViewAdapter, invalidate);
        }
        return Unit.INSTANCE;
    }
}
