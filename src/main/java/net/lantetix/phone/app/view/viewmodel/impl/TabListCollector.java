package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import lambdas.IndexedLambda;

import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo;
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVoKt;
import net.lantetix.phone.app.view.viewmodel.TabListState;

/**
 * Collects tab menu responses and turns each one into the leaderboard tab state on the view model.
 */
public final class TabListCollector implements FlowCollector {

    public final LeaderboardViewModel viewModel;

    public TabListCollector(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        Iterable subMenu = TabMenuRespVoKt.toTabMenu((TabMenuRespVo) t, true, new IndexedLambda(22)).getSubMenu();

        ArrayList listData = new ArrayList<>();

        // Web tabs are left out of the leaderboard tabs
        for (Object element : subMenu) {
            // XOR with true negates isWeb, so only non-web tabs are kept.
            if (true ^ ((TabBean) element).isWeb()) {
                listData.add(element);
            }
        }

        // An empty list, including one where every tab was a web tab, becomes DataError rather
        // than an empty Success.
        this.viewModel.getTabBeanList().setValue(listData.isEmpty() ? TabListState.DataError.INSTANCE : new TabListState.Success(listData));
        return Unit.INSTANCE;
    }
}
