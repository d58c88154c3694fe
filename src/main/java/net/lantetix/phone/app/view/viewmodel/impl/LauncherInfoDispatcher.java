package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;

// Routes a member info result or error to the launcher view model, chosen by case index.
public final class LauncherInfoDispatcher implements Function1 {
   public final int caseIndex;
   public final String label;
   public final LauncherViewModel viewModel;

   public LauncherInfoDispatcher(LauncherViewModel viewModel, String label, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
      this.label = label;
   }

   @Override
   public final Object invoke(Object input) {
      Object result;
      // Index 0 is the error path and any other value the loaded path. Both receive the label
      // fixed at construction along with the input.
      switch(this.caseIndex) {
      case 0:
         result = LauncherViewModel.onInfoError(this.viewModel, this.label, (Throwable)input);
         break;
      default:
         result = LauncherViewModel.onInfoLoaded(this.viewModel, this.label, (MemberXInfoBean)input);
      }

      return result;
   }
}
