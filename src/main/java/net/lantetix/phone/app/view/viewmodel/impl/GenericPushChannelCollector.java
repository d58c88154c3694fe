/*
 * Collects each value emitted by a flow and hands it, cast to a List, to the settings view model's
 * push channel handler.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GenericPushChannelCollector implements FlowCollector {
   public final GenericSettingsViewModel viewModel;

   public GenericPushChannelCollector(GenericSettingsViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // A non-List emission fails here with a ClassCastException.
      this.viewModel.handleGetPushChannels((List)value);
      return Unit.INSTANCE;
   }
}
