/*
 * Replaces the live content list with a single entry built from each emitted video and puts the
 * start position on it.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import collections.ListFactory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.app.model.state.VideoContentListStateKt;

public final class LiveVideoCollector implements FlowCollector {
    public final LiveContentListViewModel viewModel;

    public LiveVideoCollector(LiveContentListViewModel liveContentListViewModel) {
        this.viewModel = liveContentListViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        VideoBean videoBean = (VideoBean) value;
        // Position 0 is the only valid index of the one-item list saved next; it is set first, the
        // same order LiveListDataCollector2 uses.
        viewModel.setUpDefaultPosition(0);
        viewModel.saveAndUpdateDisplayList(
                ListFactory.listOf(new VideoContentListState.VideoContent(VideoContentListStateKt.toVideoData(videoBean))));
        return Unit.INSTANCE;
    }
}
