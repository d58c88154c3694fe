package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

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
      // Index 0 supplies the weather model parameters, and any other value supplies the tag
      // parameters. Both are computed on each call.
      switch(this.caseIndex) {
      case 0:
         result = SingleChannelViewModel.weatherModelParams(this.viewModel);
         break;
      default:
         result = SingleChannelViewModel.tagParams(this.viewModel);
      }

      return result;
   }
}
