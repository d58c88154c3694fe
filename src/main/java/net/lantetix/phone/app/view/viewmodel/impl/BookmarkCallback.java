package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo;

/**
 * 依索引把回呼轉給BookmarkViewModel的對應方法
 * */
public final class BookmarkCallback implements Function1 {

    public final int index;

    public final BookmarkViewModel viewModel;

    public BookmarkCallback(BookmarkViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indexes expect MemberXBaseRespVo, Throwable, Disposable, Throwable, then Throwable;
        // every index above 3 goes to onLocalSyncError. A wrong type throws ClassCastException.
        switch (index) {
            case 0:
                return BookmarkViewModel.onDeleteSuccess(viewModel, (MemberXBaseRespVo)obj);
            case 1:
                return BookmarkViewModel.onDeleteError(viewModel, (Throwable)obj);
            case 2:
                return BookmarkViewModel.onLoadingSubscribe(viewModel, (Disposable)obj);
            case 3:
                return BookmarkViewModel.onRemoteSyncError(viewModel, (Throwable)obj);
            default:
                return BookmarkViewModel.onLocalSyncError(viewModel, (Throwable)obj);
        }
    }
}
