package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

// Supplies one of the news content view model's injection parameters, chosen by case index.
public final class NewsContentSupplier implements Function0 {
   public final int caseIndex;
   public final NewsContentViewModel viewModel;

   public NewsContentSupplier(NewsContentViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Indexes 0 to 3 supply the news API, hitPv API, bookmark repository and comment API
      // parameters, any other value the mood repository's; all of them are the view model's log
      // tag, which its subclasses cannot widen (they hold their own logTag).
      return ParametersHolderKt.parametersOf("NewsContentViewModel");
   }
}
