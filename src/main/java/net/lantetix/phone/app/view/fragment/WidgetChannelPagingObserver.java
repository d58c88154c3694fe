/*
 * Observes paging updates for a WidgetChannelFragmentBase, with actionId selecting the role: id 0
 * forwards each new PagedList to the fragment, and any other id turns a PagedResponseState into a
 * loading indicator. The indicator style follows the view model's current loading type, and a
 * successful initial load also clears the fragment's stored video durations.
 */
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

public final class WidgetChannelPagingObserver implements Function1 {
    public final int actionId;
    public final WidgetChannelFragmentBase fragment;

    public WidgetChannelPagingObserver(WidgetChannelFragmentBase widgetChannelFragmentBase, int actionId) {
        this.actionId = actionId;
        this.fragment = widgetChannelFragmentBase;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Stays null when the view model or its LiveData is missing or holds no value, which
        // selects the dialog style below.
        Loading loading = null;
        switch (this.actionId) {
            case 0:
                PagedList pagedList = (PagedList) value;
                fragment.onListChanged(pagedList);
                return Unit.INSTANCE;
            default:
                PagedResponseState pagedResponseState = (PagedResponseState) value;
                boolean isLoading = pagedResponseState instanceof PagedLoading;
                IWidgetChannelViewModel widgetChannelViewModel = fragment.getWidgetChannelViewModel();
                if (widgetChannelViewModel != null) {
                    LiveData<Loading> loadingType = widgetChannelViewModel.getLoadingType();
                    if (loadingType != null) {
                        loading = loadingType.getValue();
                    }
                }
                boolean isBackground = loading instanceof Loading.Background;
                // Example: loading type Background with a PagedLoading state gives
                // Background(true), while a non-loading state with no loading type gives
                // Dialog(false).
                fragment.handleLoading(isBackground ? new Loading.Background(isLoading) : new Loading.Dialog(isLoading));
                if ((pagedResponseState instanceof PagedSuccess) && ((PagedSuccess) pagedResponseState).isInitialLoad()) {
                    fragment.clearVideoDurations();
                }
                return Unit.INSTANCE;
        }
    }
}
