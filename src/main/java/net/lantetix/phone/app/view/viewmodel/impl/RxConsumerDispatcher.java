package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.module.retrofit.RetrofitCallRx;

/**
 * 依索引把Rx通知轉給對應的回呼
 * */
public final class RxConsumerDispatcher implements Consumer {

    /**
     * Picks the target for each item; every value above 28 takes the default branch. Changing a
     * case changes behaviour for every caller that passes that fixed index.
     */
    public final int index;

    /**
     * Must accept the item type that the chosen index passes on, or the call fails at runtime.
     */
    public final Function1 handler;

    public RxConsumerDispatcher(Function1 handler, int index) {
        this.index = index;
        this.handler = handler;
    }

    /**
     * Some indexes hand the item and handler to a view model helper, which decides how the handler
     * is called. The rest call the handler directly, so those indexes behave the same.
     */
    @Override public final void accept(Object obj) {
        switch (index) {
            case 0:
                NewsPagerViewModel.invokeRequestPositionConsumer(obj, handler);
                return;
            case 1:
                handler.invoke(obj);
                return;
            case 2:
                handler.invoke(obj);
                return;
            case 3:
                SingleChannelViewModel.invokeWeatherErrorCallback(obj, handler);
                return;
            case 4:
                SingleChannelViewModel.invokeWeatherCallback(obj, handler);
                return;
            case 5:
                SingleChannelViewModel.invokeRefreshErrorCallback(obj, handler);
                return;
            case 6:
                SingleChannelViewModel.invokeRefreshCallback(obj, handler);
                return;
            case 7:
                TarotChannelViewModel.invokeChooseCallback(obj, handler);
                return;
            case 8:
                TarotChannelViewModel.invokeChooseError(obj, handler);
                return;
            case 9:
                TarotChannelViewModel.invokeChooseSuccess(obj, handler);
                return;
            case 10:
                TarotChannelViewModel.invokeTabListSuccess(obj, handler);
                return;
            case 11: {
                VideoContentListViewModel.Companion companion = VideoContentListViewModel.Companion;
                handler.invoke(obj);
                return;
            }
            case 12:
                WidgetViewModel.runChannelConsumer(obj, handler);
                return;
            case 13:
                WidgetViewModel.runWeekWeatherConsumer(obj, handler);
                return;
            case 14:
                WidgetViewModel.runHoroscopeConsumer(obj, handler);
                return;
            case 15:
                WidgetViewModel.runInvoiceConsumer(obj, handler);
                return;
            case 16:
                WidgetViewModel.runInvoiceErrorConsumer(obj, handler);
                return;
            case 17:
                WidgetViewModel.runInvoiceSuccessConsumer(obj, handler);
                return;
            case 18:
                WidgetViewModel.runLoadingConsumer(obj, handler);
                return;
            case 19:
                WidgetViewModel.runWeatherRefreshErrorConsumer(obj, handler);
                return;
            case 20:
                WidgetViewModel.runWeatherRefreshConsumer(obj, handler);
                return;
            // Indexes 21 to 26 pass the item to the handler unchanged.
            case 21:
                handler.invoke(obj);
                return;
            case 22:
                handler.invoke(obj);
                return;
            case 23:
                handler.invoke(obj);
                return;
            case 24:
                handler.invoke(obj);
                return;
            case 25:
                handler.invoke(obj);
                return;
            case 26:
                handler.invoke(obj);
                return;
            // Index 27, index 28 and the default branch also pass the item to the handler
            // unchanged.
            case 27: {
                RetrofitCallRx.Companion companion = RetrofitCallRx.Companion;
                handler.invoke(obj);
                return;
            }
            case 28: {
                RetrofitCallRx.Companion companion = RetrofitCallRx.Companion;
                handler.invoke(obj);
                return;
            }
            default: {
                RetrofitCallRx.Companion companion = RetrofitCallRx.Companion;
                handler.invoke(obj);
            }
        }
    }
}
