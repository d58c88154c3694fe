package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

/**
 * Supplies parameters for the member model (0), the OTP API model (1) or, for any other index, the
 * region code repository.
 */
public final class MemberPhoneInputSupplier implements Function0 {

    public final int index;

    public final MemberPhoneInputViewModel viewModel;

    public MemberPhoneInputSupplier(MemberPhoneInputViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return MemberPhoneInputViewModel.memberModelParameters(viewModel);
            case 1:
                return MemberPhoneInputViewModel.otpApiModelParameters(viewModel);
            default:
                return MemberPhoneInputViewModel.regionCodeRepositoryParameters(viewModel);
        }
    }
}
