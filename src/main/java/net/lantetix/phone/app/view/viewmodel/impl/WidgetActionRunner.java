/*
 * An Rx Action that runs one of WidgetViewModel's static completion hooks on its view model:
 * selector 0 runs onNewsFinally, 1 runs onVideoFinally, and any other value runs
 * onRefreshComplete.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Action;

public final class WidgetActionRunner implements Action {

    public final int selector;
    public final WidgetViewModel viewModel;

    public WidgetActionRunner(WidgetViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        // An exception from a hook propagates out of run, which Action declares as throwing.
        switch (selector) {
            case 0:
                WidgetViewModel.onNewsFinally(viewModel);
                break;
            case 1:
                WidgetViewModel.onVideoFinally(viewModel);
                break;
            default:
                WidgetViewModel.onRefreshComplete(viewModel);
                break;
        }
    }
}
