package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NewsContentErrorHandler implements Function1 {
    public final int classId;
    public final NewsContentViewModel viewModel;

    public NewsContentErrorHandler(NewsContentViewModel newsContentViewModel, int classId) {
        this.classId = classId;
        this.viewModel = newsContentViewModel;
    }

    @Override
    public final Object invoke(Object error) {
        // Only 0 goes to add-bookmark error handling; every other id, not just 1, goes to
        // delete-bookmark handling. The two pass different codes to the loginAlert observer.
        this.viewModel.handleBookmarkFailed(this.classId != 0 ? 4108 : 4107, (Throwable) error);
        return Unit.INSTANCE;
    }
}
