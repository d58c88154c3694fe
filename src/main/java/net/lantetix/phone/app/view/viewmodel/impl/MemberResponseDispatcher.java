package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;

/**
 * One class serves several callbacks; kind names the view model step it serves.
 */
public final class MemberResponseDispatcher implements Function1 {
    public final int kind;
    public final MemberXResponseBean response;

    public MemberResponseDispatcher(int kind, MemberXResponseBean response) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object invoke(Object result) {
        // Every kind drops the later result and passes the captured response on, as the view
        // models' map steps do. Kinds 0 to 2 serve MemberPasswordResetViewModel, 3
        // MemberPhoneVerificationViewModel and any other kind ProfileViewModel.
        return response;
    }

}
