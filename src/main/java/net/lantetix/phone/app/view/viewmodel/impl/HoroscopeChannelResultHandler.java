/*
 * Two-argument callback for the horoscope channel view model. Id 0 stores a fresh news-list
 * request in repoResult; any other id refreshes the main list and logs a warning when an error
 * arrived.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HoroscopeChannelResultHandler implements Function2 {
    public final int classId;
    public final HoroscopeChannelViewModel viewModel;

    public HoroscopeChannelResultHandler(HoroscopeChannelViewModel horoscopeChannelViewModel, int classId) {
        this.classId = classId;
        this.viewModel = horoscopeChannelViewModel;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        if (this.classId != 0) {
            // The main list is updated whether or not the tab request failed, and the result
            // argument is never read.
            this.viewModel.updateMainList();
            if (error != null) {
                this.viewModel.getEtLog().w("[requestTabList] failed");
            }
            return Unit.INSTANCE;
        }
        this.viewModel.getRepoResult().setValue(this.viewModel.getRepository().requestNewsList(null));
        return Unit.INSTANCE;
    }
}
