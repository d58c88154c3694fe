/*
 * Routes the outcome of a member-info request to HoroscopeChannelViewModel, with the int kind
 * choosing the handler.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;

public final class MemberInfoCallback implements Function1 {
    public final int kind;
    public final HoroscopeChannelViewModel viewModel;

    @Override
    public final Object invoke(Object value) {
        // Kind 0 takes a Throwable for the error path, kind 1 takes the loaded MemberXInfoBean,
        // and any other kind takes the subscription's Disposable, which is used to show the
        // loading dialog. A value of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                this.viewModel.handleMemberInfoError((Throwable)value);
                return Unit.INSTANCE;
            }
            case 1: {
                this.viewModel.handleMemberInfoLoaded((MemberXInfoBean)value);
                return Unit.INSTANCE;
            }
        }
        this.viewModel.showLoadingDialog((Disposable)value);
        return Unit.INSTANCE;
    }

    public MemberInfoCallback(HoroscopeChannelViewModel horoscopeChannelViewModel, int kind) {
        this.kind = kind;
        this.viewModel = horoscopeChannelViewModel;
    }
}
