package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.R;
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
      // Index 0 posts the temp code. Any other index expects a Throwable, so pairing an index with
      // the wrong callback fails at the cast.
      switch(this.caseIndex) {
      case 0:
         this.viewModel.getTempCode().setValue((MemberXTempCodeBean)input);
         break;
      default:
         this.viewModel.getToastMessage().setValue(
               this.viewModel.getStringRes().toString(R.string.error_occurred_msg_try_it_later));
      }

      return Unit.INSTANCE;
   }
}
