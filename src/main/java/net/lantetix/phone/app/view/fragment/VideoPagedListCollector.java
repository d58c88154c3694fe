/*
 * Flow collector that refreshes every item of a VideoPagedListAdapter through
 * notifyAllItemsChanged, passing along each emitted PLInvalidHaveRead value.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.adapter.VideoPagedListAdapter;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

public final class VideoPagedListCollector implements FlowCollector {
    public final VideoPagedListAdapter adapter;

    public VideoPagedListCollector(VideoPagedListAdapter videoPagedListAdapter) {
        this.adapter = videoPagedListAdapter;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PLInvalidHaveRead invalidate = (PLInvalidHaveRead) value;
        RecyclerViewExtensionsKtKt.notifyAllItemsChanged(this.adapter, invalidate);
        // Returns Unit at once without suspending, so the continuation is not used; each emission
        // is handled in the call itself.
        return Unit.INSTANCE;
    }
}
