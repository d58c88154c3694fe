package net.lantetix.phone.app.view.viewmodel.impl;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;

/**
 * Birth-date update callback shared by two view models. The old year and month are captured so the
 * handler can compare against or restore them.
 */
public final class BirthUpdateCallback implements Function2 {
    public final int $kind;
    public final int $oldBYear;
    public final int $oldMonth;
    public final ViewModel receiver$0;

    @Override
    public final Object invoke(Object response, Object error) {
        // Kind 0 requires a HoroscopeChannelViewModel receiver. Every other kind casts the
        // receiver to WidgetViewModel, so kind and receiver must match.
        switch (this.$kind) {
            case 0: {
                return HoroscopeChannelViewModel.onBirthUpdated((HoroscopeChannelViewModel)this.receiver$0, this.$oldBYear, this.$oldMonth, (MemberXResponseBean)response, (Throwable)error);
            }
        }
        return WidgetViewModel.onBirthUpdated((WidgetViewModel)this.receiver$0, this.$oldBYear, this.$oldMonth, (MemberXResponseBean)response, (Throwable)error);
    }

    public BirthUpdateCallback(ViewModel viewModel, int oldBYear, int oldMonth, int kind) {
        this.$kind = kind;
        this.receiver$0 = viewModel;
        this.$oldBYear = oldBYear;
        this.$oldMonth = oldMonth;
    }
}
