/*
 * Feeds two callbacks into the cover ad view model's updateCoverAd: selector 0 passes on the
 * received AdBean, and any other selector ignores its input and passes null.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.AdBean;

public final class CoverAdHandler implements Function1 {

    public final int selector;
    public final CoverAdViewModel viewModel;

    public CoverAdHandler(CoverAdViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object input) {
        switch (selector) {
            case 0:
                // A null input also reaches updateCoverAd as null, the same as the other branch.
                viewModel.updateCoverAd((AdBean) input);
                return Unit.INSTANCE;
            default:
                // On failure the cover ad is cleared
                viewModel.updateCoverAd(null);
                return Unit.INSTANCE;
        }
    }
}
