/*
 * One-argument callback that feeds a horoscope load's outcome back to HoroscopeChannelViewModel
 * for the item at the captured position.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HoroscopeResultCallback implements Function1 {
    public final int kind;
    public final int position;
    public final HoroscopeChannelViewModel viewModel;

    @Override
    public final Object invoke(Object value) {
        // Kind 0 takes the loaded list and passes null as the third argument. Every other kind
        // treats the value as a Throwable and reports the error for the same position.
        switch (this.kind) {
            case 0: {
                this.viewModel.handleHoroscopeList(this.position, (List)value, null);
                return Unit.INSTANCE;
            }
        }
        this.viewModel.handleHoroscopeError(this.position, (Throwable)value);
        return Unit.INSTANCE;
    }

    public HoroscopeResultCallback(HoroscopeChannelViewModel horoscopeChannelViewModel, int position, int kind) {
        this.kind = kind;
        this.viewModel = horoscopeChannelViewModel;
        this.position = position;
    }
}
