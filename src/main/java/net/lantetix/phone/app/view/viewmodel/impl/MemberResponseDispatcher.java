package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean;
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;

/**
 * One class serves several callbacks. kind picks both the target method and the cast applied to
 * p1, so each kind must be paired with the argument type its branch expects, or the cast throws
 * ClassCastException.
 */
public final class MemberResponseDispatcher implements Function1 {
    public final int kind;
    public final MemberXResponseBean response;

    public MemberResponseDispatcher(int kind, MemberXResponseBean response) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object invoke(Object p1) {
        // Any kind other than 0 to 3 falls through to ProfileViewModel.keepResponse rather than
        // failing.
        switch (kind) {
            case 0:
                return MemberPasswordResetViewModel.keepBeanOnLogin(response, (MemberXLoginBean) p1);
            case 1:
                return MemberPasswordResetViewModel.keepBeanOnInfo(response, (MemberXInfoBean) p1);
            case 2:
                return MemberPasswordResetViewModel.keepBeanOnTasks(response, (List) p1);
            case 3:
                return MemberPhoneVerificationViewModel.returnMemberResponse(response, (MemberXInfoBean) p1);
            default:
                return ProfileViewModel.keepResponse(response, (MemberXInfoBean) p1);
        }
    }

}
