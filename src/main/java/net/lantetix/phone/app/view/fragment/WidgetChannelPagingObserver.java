package net.lantetix.phone.app.view.fragment;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.view.viewmodel.IWidgetChannelViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.Loading;
import net.lantetix.phone.module.paging.PagedLoading;
import net.lantetix.phone.module.paging.PagedResponseState;
import net.lantetix.phone.module.paging.PagedSuccess;

/**
 * actionId 0 observes paged lists. Any other id observes paging response states and drives the
 * loading indicator.
 */
public final class WidgetChannelPagingObserver implements Function1 {
    public final int actionId;
    public final WidgetChannelFragmentBase fragment;

    public WidgetChannelPagingObserver(WidgetChannelFragmentBase widgetChannelFragmentBase, int i) {
        this.actionId = i;
        this.fragment = widgetChannelFragmentBase;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.actionId;
        Loading loading = null;
        WidgetChannelFragmentBase widgetChannelFragmentBase = this.fragment;
        switch (i) {
            case 0:
                PagedList pagedList = (PagedList) obj;
                widgetChannelFragmentBase.onListChanged(pagedList);
                return Unit.INSTANCE;
            default:
                PagedResponseState pagedResponseState = (PagedResponseState) obj;
                widgetChannelFragmentBase.getClass();
                // Loading is true only while the state is PagedLoading. Any other state, success
                // included, turns the indicator off.
                boolean z = pagedResponseState instanceof PagedLoading;
                IWidgetChannelViewModel widgetChannelViewModel = widgetChannelFragmentBase.getWidgetChannelViewModel();
                if (widgetChannelViewModel != null) {
                    LiveData<Loading> loadingType = widgetChannelViewModel.getLoadingType();
                    if (loadingType != null) {
                        loading = loadingType.getValue();
                    }
                }
                // The current loading type decides the indicator style. Background stays
                // Background. Anything else, including a missing view model or no value yet, falls
                // back to Dialog.
                boolean z2 = loading instanceof Loading.Background;
                widgetChannelFragmentBase.handleLoading(z2 ? new Loading.Background(z) : new Loading.Dialog(z));
                // Video durations are cleared only after a successful initial load, not when later
                // pages are appended.
                if ((pagedResponseState instanceof PagedSuccess) && ((PagedSuccess) pagedResponseState).isInitialLoad()) {
                    widgetChannelFragmentBase.clearVideoDurations();
                }
                return Unit.INSTANCE;
        }
    }
}
