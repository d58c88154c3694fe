package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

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
      // Index 0 supplies member repository parameters, 1 the API model parameters and any other
      // value the bookmark repository parameters. Each is computed on every call.
      switch(this.caseIndex) {
      case 0:
         result = MemberInfoViewModel.memberXRepositoryParams(this.viewModel);
         break;
      case 1:
         result = MemberInfoViewModel.memberXApiModelParams(this.viewModel);
         break;
      default:
         result = MemberInfoViewModel.bookmarkRepositoryParams(this.viewModel);
      }

      return result;
   }
}
