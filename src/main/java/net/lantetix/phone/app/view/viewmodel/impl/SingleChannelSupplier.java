/*
 * Builds Koin parameters for the single channel view model's dependencies. Index 0 and every other
 * index return a new holder containing only the tag of the view model's logger.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

// Supplies one of the single channel view model's injection parameters, chosen by case index.
public final class SingleChannelSupplier implements Function0 {
   public final int caseIndex;
   public final SingleChannelViewModel viewModel;

   public SingleChannelSupplier(SingleChannelViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.caseIndex) {
      case 0:
         // The tag is fetched from the logger at each call.
         result = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.etLog.getTag()});
         break;
      default:
         result = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.etLog.getTag()});
      }

      return result;
   }
}
