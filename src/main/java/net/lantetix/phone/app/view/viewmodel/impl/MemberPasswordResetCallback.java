package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean;
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;

/**
 * Password-reset callback. Kinds 0 to 8 route to the login, member-info, reset, verify, list and
 * request handlers. Any other kind goes to handleResponse.
 */
public final class MemberPasswordResetCallback implements Function1 {
    public final int $kind;
    public final MemberPasswordResetViewModel receiver$0;

    @Override
    public final Object invoke(Object value) {
        switch (this.$kind) {
            case 0: {
                return MemberPasswordResetViewModel.handleLoginResult(this.receiver$0, (MemberXLoginBean)value);
            }
            case 1: {
                return MemberPasswordResetViewModel.handleLoginError(this.receiver$0, (Throwable)value);
            }
            case 2: {
                return MemberPasswordResetViewModel.handleMemberInfo(this.receiver$0, (MemberXInfoBean)value);
            }
            case 3: {
                return MemberPasswordResetViewModel.handleMemberInfoError(this.receiver$0, (Throwable)value);
            }
            case 4: {
                return MemberPasswordResetViewModel.handleResetResponse(this.receiver$0, (MemberXResponseBean)value);
            }
            case 5: {
                return MemberPasswordResetViewModel.handleVerifyResponse(this.receiver$0, (MemberXResponseBean)value);
            }
            case 6: {
                return MemberPasswordResetViewModel.handleList(this.receiver$0, (List)value);
            }
            case 7: {
                return MemberPasswordResetViewModel.handleListError(this.receiver$0, (Throwable)value);
            }
            case 8: {
                return MemberPasswordResetViewModel.handleRequestError(this.receiver$0, (Throwable)value);
            }
        }
        return MemberPasswordResetViewModel.handleResponse(this.receiver$0, (MemberXResponseBean)value);
    }

    public MemberPasswordResetCallback(MemberPasswordResetViewModel memberPasswordResetViewModel, int kind) {
        this.$kind = kind;
        this.receiver$0 = memberPasswordResetViewModel;
    }
}
