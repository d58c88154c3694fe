package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.adapter.VideoPagedListAdapter;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

public final class VideoFollowingFlowCollector implements FlowCollector {
    public final VideoFollowingFragment fragment;

    public VideoFollowingFlowCollector(VideoFollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PLInvalidHaveRead read = (PLInvalidHaveRead) value;
        // Read at emit time. With no adapter set, the emission is dropped rather than queued.
        VideoPagedListAdapter adapter = fragment.pagedAdapter;
        if (adapter != null) {
            RecyclerViewExtensionsKtKt.notifyAllItemsChanged(adapter, read);
        }
        return Unit.INSTANCE;
    }
}
