package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function1;

public final class NewsContentErrorHandler implements Function1 {
    public final int classId;
    public final NewsContentViewModel viewModel;

    public NewsContentErrorHandler(NewsContentViewModel newsContentViewModel, int i) {
        this.classId = i;
        this.viewModel = newsContentViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 goes to add-bookmark error handling; every other id, not just 1, goes to
        // delete-bookmark handling.
        if (this.classId != 0) {
            return NewsContentViewModel.onDeleteBookmarkError(this.viewModel, (Throwable) obj);
        }
        return NewsContentViewModel.onAddBookmarkError(this.viewModel, (Throwable) obj);
    }
}
