/*
 * Flow collector that refreshes every item of a VideoNewsAdapter through notifyAllItemsChanged,
 * passing along each emitted PLInvalidHaveRead value.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

public final class VideoNewsCollector implements FlowCollector {
    public final VideoNewsAdapter adapter;

    public VideoNewsCollector(VideoNewsAdapter videoNewsAdapter) {
        this.adapter = videoNewsAdapter;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PLInvalidHaveRead invalidate = (PLInvalidHaveRead) value;
        RecyclerViewExtensionsKtKt.notifyAllItemsChanged(this.adapter, invalidate);
        // Returns Unit at once without suspending, so the continuation is not used.
        return Unit.INSTANCE;
    }
}
