/*
 * Builds Koin parameters for the widget view model's dependencies. Indexes 0, 1 and any other
 * value each return a new holder containing only the view model's log tag.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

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
      switch(this.caseIndex) {
      case 0:
         // The log tag is read at each call, so the index alone never changes the parameters.
         result = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
         break;
      case 1:
         result = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
         break;
      default:
         result = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.logTag});
      }

      return result;
   }
}
