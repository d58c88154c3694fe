package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean;

// Routes a temp code result or error to the fans news pager view model, chosen by case index.
public final class FansNewsResultDispatcher implements Function1 {
   public final int caseIndex;
   public final FansNewsPagerViewModel viewModel;

   public FansNewsResultDispatcher(FansNewsPagerViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object input) {
      Object result;
      // Index 0 expects a temp code bean to post. Any other index expects a Throwable, so pairing
      // an index with the wrong callback fails at the cast.
      switch(this.caseIndex) {
      case 0:
         result = FansNewsPagerViewModel.postTempCode(this.viewModel, (MemberXTempCodeBean)input);
         break;
      default:
         result = FansNewsPagerViewModel.showTempCodeError(this.viewModel, (Throwable)input);
      }

      return result;
   }
}
