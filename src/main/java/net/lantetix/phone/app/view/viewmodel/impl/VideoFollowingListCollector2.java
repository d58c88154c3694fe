/*
 * Builds the following-program list from each emitted bookmark list, merges it with the view
 * model's current video program list, stores the result and shows it as a video list screen.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import collections.CollectionSizeUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkBeanKt;
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramBean;
import net.lantetix.phone.app.view.viewmodel.FollowingScreen;

public final class VideoFollowingListCollector2 implements FlowCollector {
    public final VideoFollowingViewModel viewModel;

    public VideoFollowingListCollector2(VideoFollowingViewModel videoFollowingViewModel) {
        this.viewModel = videoFollowingViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List<MemberXBookmarkProgramBean> list = (List) value;
        boolean empty = list.isEmpty();
        // An empty emission changes nothing, so the screen keeps what it showed before.
        if (!empty) {
            List currentList = viewModel.videoProgramList;
            // Each bookmark program becomes one following-program info, in the same order; the
            // list is presized to the emitted size.
            ArrayList followingPrograms = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(list, 10));
            for (MemberXBookmarkProgramBean program : list) {
                followingPrograms.add(MemberXBookmarkBeanKt.toFollowingProgramInfo(program));
            }
            // The merge reads videoProgramList as it is now, and its result is stored before the
            // screen is built from it.
            viewModel.setFollowingProgramList(viewModel.filterAndMergeCurrentProgram(currentList, followingPrograms));
            // The second argument is false for every screen built here.
            viewModel.getScreen().setValue(new FollowingScreen.VideoList(viewModel.getFollowingProgramList(), false));
        }
        return Unit.INSTANCE;
    }
}
