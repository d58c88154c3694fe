/*
 * Turns each banner list emitted by a flow into the leaderboard view model's banner state. An
 * empty list becomes the Fail singleton, and any other list becomes a Success holding only the
 * first banner's image URL.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.LeaderboardBannerBean;
import net.lantetix.phone.app.view.viewmodel.BannerState;

/** 更新 UI 用的狀態 */
public final class BannerStateCollector implements FlowCollector {
    public final LeaderboardViewModel viewModel;

    public BannerStateCollector(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List banners = (List) value;
        // Banners after index 0 are ignored, and a null emission throws at isEmpty instead of
        // producing Fail.
        this.viewModel.getBannerState().setValue(banners.isEmpty() ? BannerState.Fail.INSTANCE : new BannerState.Success(((LeaderboardBannerBean) banners.get(0)).getImageUrl()));
        return Unit.INSTANCE;
    }
}
