/*
 * Publishes each list emitted by the flow as Status.VideoListLoaded on SubcategoryViewModel's
 * video-list LiveData.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.Status;

public final class SubTabsCollector implements FlowCollector<List> {
    public final SubcategoryViewModel viewModel;

    @Override
    public final Object emit(List list, Continuation<? super Unit> continuation) {
        // The list is passed through unchanged, including an empty one, and setValue means the
        // flow must be collected on the main thread.
        this.viewModel.getVideoListLiveData().setValue(new Status.VideoListLoaded(list));
        return Unit.INSTANCE;
    }

    public SubTabsCollector(SubcategoryViewModel subcategoryViewModel) {
        this.viewModel = subcategoryViewModel;
    }
}
