package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class HoroscopeChannelResultHandler implements Function2 {
    public final int classId;
    public final HoroscopeChannelViewModel viewModel;

    public HoroscopeChannelResultHandler(HoroscopeChannelViewModel horoscopeChannelViewModel, int i) {
        this.classId = i;
        this.viewModel = horoscopeChannelViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches take a Throwable as the second argument; the first is a List of tabs for a
        // nonzero id and an Integer for 0.
        if (this.classId != 0) {
            return HoroscopeChannelViewModel.handleTabListResult(this.viewModel, (List) obj, (Throwable) obj2);
        }
        return HoroscopeChannelViewModel.handleRefreshResult(this.viewModel, (Integer) obj, (Throwable) obj2);
    }
}
