/*
 * Dispatches widget request events to WidgetViewModel's static handlers by selector, passing the
 * view model first and returning the handler's result. Selectors 0 to 2 cover news (subscribe,
 * error, loaded list), 3 to 5 horoscope, 6 and 7 invoice prize, and 8 to 11 video (subscribe,
 * title, list, error). Selectors 12 and 13 cover member info and name, and any other value a
 * member list.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean;
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean;
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;

public final class WidgetResultHandler implements Function1 {

    public final int selector;
    public final WidgetViewModel viewModel;

    public WidgetResultHandler(WidgetViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object a1) {
        // Each case casts the input to the type its handler takes, such as a Disposable for
        // subscribe hooks or a Throwable for errors. A mismatch between selector and input throws
        // ClassCastException before any handler runs.
        switch (selector) {
            case 0: return WidgetViewModel.onNewsSubscribe(viewModel, (Disposable) a1);
            case 1: return WidgetViewModel.onNewsError(viewModel, (Throwable) a1);
            case 2: return WidgetViewModel.onNewsLoaded(viewModel, (List) a1);
            case 3: return WidgetViewModel.onHoroscopeLoaded(viewModel, (HoroscopeEntryBean) a1);
            case 4: return WidgetViewModel.onHoroscopeError(viewModel, (Throwable) a1);
            case 5: return WidgetViewModel.onHoroscopeListLoaded(viewModel, (List) a1);
            case 6: return WidgetViewModel.onInvoicePrizeLoaded(viewModel, (InvoicePrizeBean) a1);
            case 7: return WidgetViewModel.onInvoicePrizeError(viewModel, (Throwable) a1);
            case 8: return WidgetViewModel.onVideoSubscribe(viewModel, (Disposable) a1);
            case 9: return WidgetViewModel.onVideoTitle(viewModel, (String) a1);
            case 10: return WidgetViewModel.onVideoLoaded(viewModel, (List) a1);
            case 11: return WidgetViewModel.onVideoError(viewModel, (Throwable) a1);
            case 12: return WidgetViewModel.onMemberInfoLoaded(viewModel, (MemberXInfoBean) a1);
            case 13: return WidgetViewModel.onMemberName(viewModel, (String) a1);
            default: return WidgetViewModel.onMemberListLoaded(viewModel, (List) a1);
        }
    }
}
