/*
 * Builds Koin parameters for the member info view model's injected dependencies. Each case index
 * returns a new holder containing only the view model's log tag, so indexes 0, 1 and any other
 * value give equal parameters.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

// Supplies one of the member info view model's injection parameters, chosen by case index.
public final class MemberInfoSupplier implements Function0 {
   public final int caseIndex;
   public final MemberInfoViewModel viewModel;

   public MemberInfoSupplier(MemberInfoViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.caseIndex) {
      case 0:
         // The log tag is read at each call, not captured at construction.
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
