/*
 * Collects following lists emitted by a flow and rebuilds the video following screen from them. An
 * empty list clears the program and selected type lists and leaves the screen choice to the view
 * model. A non-empty list is merged with the view model's current programs and shown as a video
 * list.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.FollowingScreen;

public final class VideoFollowingListCollector implements FlowCollector {
   public final VideoFollowingViewModel viewModel;

   public VideoFollowingListCollector(VideoFollowingViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      List followingList = (List)value;
      if (followingList.isEmpty()) {
         this.viewModel.setFollowingProgramList(CollectionsKt.emptyList());
         this.viewModel.selectedVideoTypeList = CollectionsKt.emptyList();
         this.viewModel.determineScreenByConditions();
      } else {
         // The merged list is stored first because the screen value reads it back.
         this.viewModel.setFollowingProgramList(
            this.viewModel.filterAndMergeCurrentProgram(this.viewModel.videoProgramList, followingList));
         this.viewModel.getScreen()
            .setValue(new FollowingScreen.VideoList(this.viewModel.getFollowingProgramList(), true));
      }

      return Unit.INSTANCE;
   }
}
