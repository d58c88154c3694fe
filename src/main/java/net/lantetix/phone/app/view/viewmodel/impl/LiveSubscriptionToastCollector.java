/*
 * Collects a flow of numbers and, for each emission, posts a toast event carrying the subscription
 * string to the live content list's frame UI event.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.R;
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent;
import net.lantetix.phone.common.etprovider.EtProvider;

public final class LiveSubscriptionToastCollector implements FlowCollector {
   public final LiveContentListViewModel viewModel;

   public LiveSubscriptionToastCollector(LiveContentListViewModel viewModel) {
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
