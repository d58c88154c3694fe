package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.OtpBean;
import net.lantetix.phone.app.model.data.bean.RegionCodeBean;

/**
 * kind selects the MemberPhoneInputViewModel handler. Kinds 0, 2 and 4 expect a Throwable, kind 3
 * expects an OtpBean, and kind 1 and every other value expect a RegionCodeBean. A mismatched
 * argument throws ClassCastException.
 */
public final class PhoneInputDispatcher implements Function1 {
    public final int kind;
    public final MemberPhoneInputViewModel viewModel;

    public PhoneInputDispatcher(MemberPhoneInputViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return MemberPhoneInputViewModel.onRequestRegionCodeError(viewModel, (Throwable) p1);
            case 1:
                return MemberPhoneInputViewModel.applyRequestedRegionCode(viewModel, (RegionCodeBean) p1);
            case 2:
                return MemberPhoneInputViewModel.onVerifyPhoneError(viewModel, (Throwable) p1);
            case 3:
                return MemberPhoneInputViewModel.onVerifyPhoneSuccess(viewModel, (OtpBean) p1);
            case 4:
                return MemberPhoneInputViewModel.onRegionListLoadError(viewModel, (Throwable) p1);
            default:
                return MemberPhoneInputViewModel.onRegionButtonSelected(viewModel, (RegionCodeBean) p1);
        }
    }

}
