package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Function;

import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean;

// Maps an error to a result built from the register bean, chosen by case index.
public final class MemberInfoErrorMapper implements Function {
   public final int caseIndex;
   public final MemberXRegisterBean registerBean;

   public MemberInfoErrorMapper(MemberXRegisterBean registerBean, int caseIndex) {
      this.caseIndex = caseIndex;
      this.registerBean = registerBean;
   }

   @Override
   public final Object apply(Object input) {
      Object result;
      // Index 0 handles a login error, 1 a member info error and any other value a member tasks
      // error. Each gets the same register bean along with the Throwable.
      switch(this.caseIndex) {
      case 0:
         result = MemberInfoViewModel.keepBeanOnLoginError(this.registerBean, (Throwable)input);
         break;
      case 1:
         result = MemberInfoViewModel.keepBeanOnMemberInfoError(this.registerBean, (Throwable)input);
         break;
      default:
         result = MemberInfoViewModel.keepBeanOnMemberTasksError(this.registerBean, (Throwable)input);
      }

      return result;
   }
}
