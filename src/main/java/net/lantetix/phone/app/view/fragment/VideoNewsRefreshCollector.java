/*
 * Collects PLInvalidHaveRead values from a flow and refreshes every item of the held
 * VideoNewsAdapter for each one, whatever its kind.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

public final class VideoNewsRefreshCollector implements FlowCollector {
    public final VideoNewsAdapter adapter;

    public VideoNewsRefreshCollector(VideoNewsAdapter videoNewsAdapter) {
        this.adapter = videoNewsAdapter;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than
        // PLInvalidHaveRead; emit returns Unit without suspending.
        PLInvalidHaveRead read = (PLInvalidHaveRead) value;
        RecyclerViewExtensionsKtKt.notifyAllItemsChanged(this.adapter, read);
        return Unit.INSTANCE;
    }
}
