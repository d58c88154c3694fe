package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.fragment.MultiCaseLambda;

import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo;
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVoKt;
import net.lantetix.phone.app.view.viewmodel.TabListState;

/**
 * Collects tab menu responses and turns each one into the leaderboard tab state on the view model.
 * Built with a LiveFrameViewModel, it stores the CEvent tab lists from the flow instead (value must
 * be a List).
 */
public final class TabListCollector implements FlowCollector {

    public final LeaderboardViewModel viewModel;
    public final int kind;
    public final LiveFrameViewModel liveFrameViewModel;

    public TabListCollector(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
        this.kind = 0;
        this.liveFrameViewModel = null;
    }

    public TabListCollector(LiveFrameViewModel liveFrameViewModel, int kind) {
        this.viewModel = null;
        this.kind = kind;
        this.liveFrameViewModel = liveFrameViewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        if (this.liveFrameViewModel != null) {
            List list = (List) t;
            // Only kind 0 publishes to the tab list observers. Every kind updates the app data's
            // CEvent tab list.
            if (this.kind == 0) {
                this.liveFrameViewModel.getTabList().setValue(list);
            }
            this.liveFrameViewModel.getAppData().getValue().setCEventTabList(list);
            return Unit.INSTANCE;
        }
        Iterable subMenu = TabMenuRespVoKt.toTabMenu((TabMenuRespVo) t, true, (Function1) new MultiCaseLambda(22)).getSubMenu();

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
