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
        // Every kind drops the later result and passes the captured response on, as the view
        // models' map steps do. Kinds 0 to 2 serve MemberPasswordResetViewModel, 3
        // MemberPhoneVerificationViewModel and any other kind ProfileViewModel.
        switch (kind) {
            case 0:
                MemberXLoginBean login = (MemberXLoginBean) p1;
                break;
            case 2:
                List tasks = (List) p1;
                break;
            default:
                MemberXInfoBean info = (MemberXInfoBean) p1;
        }
        return response;
    }

}
