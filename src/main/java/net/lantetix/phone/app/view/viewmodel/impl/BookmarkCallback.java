/*
 * Routes bookmark results to a view model by index. Index 0 confirms a delete and resyncs local
 * bookmarks, 1 reports an error, 2 marks loading, and 3 and higher clear the list before reporting
 * the error. Every path returns Unit.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.R;

/**
 * 依索引做BookmarkViewModel回呼的工作
 * */
public final class BookmarkCallback implements Function1 {

    public final int index;

    public final BookmarkViewModel viewModel;

    public BookmarkCallback(BookmarkViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object input) {
        // Indexes expect MemberXBaseRespVo, Throwable, Disposable, Throwable, then Throwable;
        // every index above 3 goes to onLocalSyncError.
        switch (index) {
            case 0: {
                viewModel.getToastMessage().setValue(viewModel.getStringRes().toString(R.string.delete_done));
                // The toast is posted before the local sync starts, so the delete is confirmed
                // whatever the sync does next.
                viewModel.syncLocalBookmarks();
                break;
            }
            case 1:
                viewModel.handleBookmarkError((Throwable) input);
                break;
            case 2: {
                viewModel.getLoadingState0().setValue(BookmarkViewModel.LOAD_STATE_LOADING);
                break;
            }
            case 3:
                viewModel.getList().setValue(null);
                // Index 3 also drops the remote sync disposable, while the default path leaves any
                // stored disposable in place.
                viewModel.setSyncRemoteDisposable(null);
                viewModel.handleBookmarkError((Throwable) input);
                break;
            // Every index from 4 up clears the list and passes input to handleBookmarkError. input
            // must be a Throwable, or the cast throws.
            default:
                viewModel.getList().setValue(null);
                viewModel.handleBookmarkError((Throwable) input);
        }
        return Unit.INSTANCE;
    }
}
