/*
 * Collects from a flow and, for every emitted value, posts a toast event with the
 * cancelled-subscription text to the video content list's frame UI events. The emitted value
 * itself is not read.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.R;
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent;
import net.lantetix.phone.common.etprovider.EtProvider;

// 取消訂閱完成後顯示提示訊息
public final class VideoContentToastCollector implements FlowCollector {

   public final VideoContentListViewModel viewModel;

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // The text comes from EtProvider's shared string resources rather than from the view model.
      viewModel.getFrameUiEvent().setValue(new ContentFrameUiEvent.Toast(EtProvider.INSTANCE.getStringRes().toString(R.string.cancelled_subscription)));
      return Unit.INSTANCE;
   }

   public VideoContentToastCollector(VideoContentListViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
