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
      // Index 0 handles a login error, 1 a member info error and any other value a member tasks
      // error. Each falls back to the register bean, so the chain goes on.
      return this.registerBean;
   }
}
