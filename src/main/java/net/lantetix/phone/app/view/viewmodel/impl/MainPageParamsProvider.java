/*
 * Builds Koin parameters for the main page view model's injected dependencies. Every case index
 * yields a fresh parameters holder with the same single value, the view model's tag, so the index
 * only tells the call sites apart.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

// Supplies injection parameters holding the main page view model's tag.
public final class MainPageParamsProvider implements Function0 {
   public final int caseIndex;
   public final MainPageViewModel viewModel;

   public MainPageParamsProvider(MainPageViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      Object params;
      switch(this.caseIndex) {
      case 0:
         // The tag is read at each call rather than at construction.
         params = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.tag});
         break;
      case 1:
         params = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.tag});
         break;
      case 2:
         params = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.tag});
         break;
      default:
         params = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.tag});
      }

      return params;
   }
}
