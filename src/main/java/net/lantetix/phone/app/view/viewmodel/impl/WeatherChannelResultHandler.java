/*
 * Handles a weather channel result pair. The SingleChannelBean is stored as the weather channel
 * only when no Throwable came with it. In both cases the captured channelId is then posted to the
 * ready-to-enter value.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.data.bean.SingleChannelBean;

public final class WeatherChannelResultHandler implements Function2 {

    public final NewsChannelPagerViewModel viewModel;
    public final long channelId;

    public WeatherChannelResultHandler(NewsChannelPagerViewModel viewModel, long channelId) {
        this.viewModel = viewModel;
        this.channelId = channelId;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        SingleChannelBean channels = (SingleChannelBean) arg0;
        Throwable e = (Throwable) arg1;

        if (e == null) {
            viewModel.getWeatherChannel().setValue(channels);
        }

        // This is also set on error, in which case the weather channel keeps its earlier value.
        viewModel.isReadyToEnterWeatherChannel().setValue(channelId);
        return Unit.INSTANCE;
    }
}
