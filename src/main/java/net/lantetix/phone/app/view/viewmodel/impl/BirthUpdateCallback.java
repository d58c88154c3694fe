package net.lantetix.phone.app.view.viewmodel.impl;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.HoroscopeStatus;
import net.lantetix.phone.utils.HoroscopeUtils;

/**
 * Birth-date update callback shared by two view models. The entered month and day are captured so
 * the handler can set the zodiac from them.
 */
public final class BirthUpdateCallback implements Function2 {
    public final int kind;
    public final int month;
    public final int day;
    public final ViewModel viewModel;

    @Override
    public final Object invoke(Object response, Object error) {
        // Kind 0 requires a HoroscopeChannelViewModel receiver. Every other kind casts the
        // receiver to WidgetViewModel, so kind and receiver must match.
        // On success and on failure alike, the status is set from the two captured values, the
        // entered month and day.
        HoroscopeStatus.Done status = new HoroscopeStatus.Done(HoroscopeUtils.INSTANCE.getHoroscopeByBirth(this.month, this.day));
        switch (this.kind) {
            case 0: {
                ((HoroscopeChannelViewModel)this.viewModel).handleUpdateHoroscopeStatus(status);
                return Unit.INSTANCE;
            }
        }
        WidgetViewModel widgetViewModel = (WidgetViewModel)this.viewModel;
        widgetViewModel.setCurrentHoroscopeStatus(status);
        widgetViewModel.updateMainList();
        return Unit.INSTANCE;
    }

    public BirthUpdateCallback(ViewModel viewModel, int month, int day, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.month = month;
        this.day = day;
    }
}
