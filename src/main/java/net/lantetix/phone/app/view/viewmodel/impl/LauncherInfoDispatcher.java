package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
      // Index 0 is the error path and any other value the loaded path. Either way bookmarks and
      // point tasks follow, with the label fixed at construction.
      this.viewModel.afterMemberInfoSync(this.label);

      return Unit.INSTANCE;
   }
}
