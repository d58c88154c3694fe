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
        List list = (List) value;
        boolean empty = list.isEmpty();
        VideoFollowingViewModel videoFollowingViewModel = this.viewModel;
        // An empty emission leaves followingProgramList and the screen state unchanged.
        if (empty) {
            String tag = videoFollowingViewModel.logTag;
        } else {
            List currentList = videoFollowingViewModel.videoProgramList;
            List<MemberXBookmarkProgramBean> list2 = list;
            // Programs are converted in order; the array is presized from the incoming list.
            ArrayList arrayList = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(list2, 10));
            for (MemberXBookmarkProgramBean memberXBookmarkProgramBean : list2) {
                arrayList.add(MemberXBookmarkBeanKt.toFollowingProgramInfo(memberXBookmarkProgramBean));
            }
            // The merge reads videoProgramList as it is now, and its result is stored before the
            // screen is built from it.
            videoFollowingViewModel.setFollowingProgramList(videoFollowingViewModel.filterAndMergeCurrentProgram(currentList, arrayList));
            videoFollowingViewModel.getScreen().setValue(new FollowingScreen.VideoList(videoFollowingViewModel.getFollowingProgramList(), false));
        }
        return Unit.INSTANCE;
    }
}
