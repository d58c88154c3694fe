package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Action;

/**
 * 依索引呼叫BookmarkViewModel的對應方法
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
        // 0 ends loading; any other index clears the local disposable. Neither call receives an
        // argument.
        switch (index) {
            case 0:
                BookmarkViewModel.onLoadingFinally(viewModel);
                break;
            default:
                BookmarkViewModel.clearLocalDisposable(viewModel);
        }
    }
}
