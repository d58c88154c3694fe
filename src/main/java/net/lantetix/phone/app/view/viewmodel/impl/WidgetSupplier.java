package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

// Supplies one of the widget view model's injection parameters, chosen by case index.
public final class WidgetSupplier implements Function0 {
   public final int caseIndex;
   public final WidgetViewModel viewModel;

   public WidgetSupplier(WidgetViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      Object result;
      // Index 0 supplies invoice parameters, 1 member repository parameters and any other value
      // profile parameters. Each is computed on every call.
      switch(this.caseIndex) {
      case 0:
         result = WidgetViewModel.invoiceParameters(this.viewModel);
         break;
      case 1:
         result = WidgetViewModel.memberXRepositoryParameters(this.viewModel);
         break;
      default:
         result = WidgetViewModel.profileParameters(this.viewModel);
      }

      return result;
   }
}
