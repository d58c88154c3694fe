/*
 * Collects PLInvalidHaveRead values from a flow and refreshes every item of the held
 * VideoNewsAdapter, but only for values whose kind is 2.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

public final class VideoNewsKindRefreshCollector implements FlowCollector {
    public final VideoNewsAdapter adapter;

    public VideoNewsKindRefreshCollector(VideoNewsAdapter videoNewsAdapter) {
        this.adapter = videoNewsAdapter;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        PLInvalidHaveRead read = (PLInvalidHaveRead) value;
        // Any other kind is ignored and emit still returns Unit, so the flow keeps collecting
        // without touching the adapter.
        if (read.getKind() == 2) {
            RecyclerViewExtensionsKtKt.notifyAllItemsChanged(this.adapter, read);
        }
        return Unit.INSTANCE;
    }
}
