/*
 * Builds Koin parameters for the program info view model's dependencies. Index 0 and any other
 * index both return a new holder containing only the view model's tag.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

// Supplies injection parameters holding the program info view model's tag.
public final class ProgramInfoParamsProvider implements Function0 {
   public final int caseIndex;
   public final ProgramInfoViewModel viewModel;

   public ProgramInfoParamsProvider(ProgramInfoViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      Object params;
      switch(this.caseIndex) {
      case 0:
         // The tag is read from the view model at each call.
         params = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.tag});
         break;
      default:
         params = ParametersHolderKt.parametersOf(new Object[]{this.viewModel.tag});
      }

      return params;
   }
}
