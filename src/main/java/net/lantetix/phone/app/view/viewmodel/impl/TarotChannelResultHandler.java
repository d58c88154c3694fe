package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.data.bean.TabBean;

/**
 * Two-argument callback that gets a result and a Throwable. Selector 0 routes a TabBean result and
 * any other value routes an Integer index result.
 */
public final class TarotChannelResultHandler implements Function2 {

    public final int selector;
    public final TarotChannelViewModel viewModel;

    public TarotChannelResultHandler(TarotChannelViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        // Selector 0 casts the result to TabBean, so a result of the wrong type throws
        // ClassCastException here.
        switch (selector) {
            case 0:
                // Tab list result: the tab, or null on error, becomes the news source.
                viewModel.getRepository().setNewsSource((TabBean) result);
                viewModel.updateMainList();
                break;
            default:
                // Refresh result: a new paged list from the start, whatever the delete gave.
                viewModel.getRepoResult().setValue(viewModel.getRepository().requestNewsList(null));
        }
        return Unit.INSTANCE;
    }
}
