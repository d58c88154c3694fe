/*
 * Forwards OTP request and verify results to the phone verification view model by index. Index 0
 * is a request error, 1 merges member info, 2 is a verify error, and 3 and up is verify success.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;

/**
 * 依索引把回呼轉給MemberPhoneVerificationViewModel的對應方法
 * */
public final class MemberPhoneVerificationCallback implements Function1 {

    public final int index;

    public final MemberPhoneVerificationViewModel viewModel;

    public MemberPhoneVerificationCallback(MemberPhoneVerificationViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object input) {
        switch (index) {
            case 0:
                viewModel.onRequestOtpError((Throwable)input);
                return Unit.INSTANCE;
            case 1:
                // Only index 1 returns the view model's own result instead of Unit, so whatever
                // mergeMemberInfo gives is passed on to the caller.
                return viewModel.mergeMemberInfo((MemberXResponseBean)input);
            case 2:
                viewModel.onVerifyOtpError((Throwable)input);
                return Unit.INSTANCE;
            default:
                viewModel.onVerifySuccess((MemberXResponseBean)input);
                return Unit.INSTANCE;
        }
    }
}
