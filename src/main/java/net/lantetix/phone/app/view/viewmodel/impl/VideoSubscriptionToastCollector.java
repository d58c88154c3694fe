/*
 * Collects a flow of numbers and, for each emission, posts a toast event with the subscription
 * string to the video content list's frame UI event.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.R;
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent;
import net.lantetix.phone.common.etprovider.EtProvider;

public final class VideoSubscriptionToastCollector implements FlowCollector {
   public final VideoContentListViewModel viewModel;

   public VideoSubscriptionToastCollector(VideoContentListViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      ((Number)value).longValue();
      this.viewModel.getFrameUiEvent()
         .setValue(new ContentFrameUiEvent.Toast(EtProvider.INSTANCE.getStringRes().toString(R.string.subscription)));
      return Unit.INSTANCE;
   }
}
