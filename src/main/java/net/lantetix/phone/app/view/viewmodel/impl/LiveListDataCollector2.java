/*
 * Turns each emitted live-list result into the live content list display. With no data it shows
 * only the given video. With an empty live list it shows a one-item list of that video. Otherwise
 * it converts each live entry and lets the view model filter the list around the video. It then
 * picks the starting position and stores the list, in that order.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import collections.CollectionSizeUtils;
import collections.ListFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.LiveBean;
import net.lantetix.phone.app.model.data.bean.LiveBeanKt;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.repository.repositories.ILiveListRepository;
import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.app.model.state.VideoContentListStateKt;

public final class LiveListDataCollector2 implements FlowCollector {
    public final VideoBean video;
    public final LiveContentListViewModel viewModel;

    public LiveListDataCollector2(LiveContentListViewModel liveContentListViewModel, VideoBean videoBean) {
        this.video = videoBean;
        this.viewModel = liveContentListViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ILiveListRepository.LiveListData data = (ILiveListRepository.LiveListData) value;
        if (data == null) {
            // A null emission skips the position setup and the save below and leaves the display
            // to showSingleVideoItem.
            viewModel.showSingleVideoItem(video);
        } else {
            List<LiveBean> liveList = data.component2();
            List list;
            if (liveList.isEmpty()) {
                list = ListFactory.listOf(new VideoContentListState.VideoContent(VideoContentListStateKt.toVideoData(video)));
            } else {
                // Presized to the live list's size; each live entry becomes one video entity, in
                // the same order.
                ArrayList videoList = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(liveList, 10));
                Iterator<LiveBean> iterator = liveList.iterator();
                while (iterator.hasNext()) {
                    videoList.add(LiveBeanKt.toListVideoEntity(iterator.next()));
                }
                list = viewModel.filterLiveVideoInList(video, videoList, true);
            }
            // The position is computed against the final list before that list is saved, so it
            // indexes the list being shown.
            viewModel.setUpDefaultPosition(viewModel.findDefaultPosition(video, list));
            viewModel.saveAndUpdateDisplayList(list);
        }
        return Unit.INSTANCE;
    }
}
