/*
 * Routes one-argument callbacks to the phone input view model, with the kind fixed at construction
 * picking the handler. The handlers cover region code requests, phone verification, region list
 * loading and region button selection.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.OtpBean;
import net.lantetix.phone.app.model.data.bean.RegionCodeBean;

public final class PhoneInputDispatcher implements Function1 {
    public final int kind;
    public final MemberPhoneInputViewModel viewModel;

    public PhoneInputDispatcher(MemberPhoneInputViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        // Each case casts p1 to its handler's argument type, so pairing a kind with the wrong
        // callback fails with ClassCastException. Every kind returns Unit.
        switch (kind) {
            case 0:
                viewModel.onRequestRegionCodeError((Throwable) p1);
                return Unit.INSTANCE;
            case 1:
                viewModel.applyRequestedRegionCode((RegionCodeBean) p1);
                return Unit.INSTANCE;
            case 2:
                viewModel.onVerifyPhoneError((Throwable) p1);
                return Unit.INSTANCE;
            case 3:
                viewModel.onVerifyPhoneSuccess((OtpBean) p1);
                return Unit.INSTANCE;
            case 4:
                viewModel.onRegionListLoadError((Throwable) p1);
                return Unit.INSTANCE;
            // Kind 5 and any unmatched value, negatives included, fall through to region button
            // selection.
            default:
                viewModel.onRegionButtonSelected((RegionCodeBean) p1);
                return Unit.INSTANCE;
        }
    }

}
