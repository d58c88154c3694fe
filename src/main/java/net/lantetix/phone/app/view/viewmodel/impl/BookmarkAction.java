/*
 * Runs one of two Rx completion steps on a bookmark view model, chosen by index. Index 0 marks
 * loading as finished, and any other index clears the stored local sync disposable.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Action;

/**
 * 依索引做BookmarkViewModel的收尾工作
 * */
public final class BookmarkAction implements Action {

    public final int index;

    public final BookmarkViewModel viewModel;

    public BookmarkAction(BookmarkViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                viewModel.getLoadingState0().setValue(BookmarkViewModel.LOAD_STATE_FINISH);
                break;
            default:
                // Only the reference is cleared; nothing is disposed here.
                viewModel.setSyncLocalDisposable(null);
        }
    }
}
