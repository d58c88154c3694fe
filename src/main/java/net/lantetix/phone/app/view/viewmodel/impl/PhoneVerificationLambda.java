package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

/**
 * Parameter supplier chosen by selector: 0 gives the verify params, 1 the resend params, and any
 * other value the member params.
 */
public final class PhoneVerificationLambda implements Function0 {
    public final int selector;

    public final MemberPhoneVerificationViewModel viewModel;

    public PhoneVerificationLambda(MemberPhoneVerificationViewModel viewModel, int n) {
        this.selector = n;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                return MemberPhoneVerificationViewModel.provideVerifyParams(viewModel);
            }
            case 1: return MemberPhoneVerificationViewModel.provideResendParams(viewModel);
            default: return MemberPhoneVerificationViewModel.provideMemberParams(viewModel);
        }
    }
}
