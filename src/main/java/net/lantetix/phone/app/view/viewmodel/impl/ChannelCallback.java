/*
 * Adapts ChannelViewModel's static result handlers into one-argument callbacks, with the int kind
 * choosing the handler and the handler's return value passed back unchanged.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean;

public final class ChannelCallback implements Function1 {
    public final int kind;
    public final ChannelViewModel viewModel;

    @Override
    public final Object invoke(Object value) {
        // Kinds pair up as error then success: 0 and 1 for weather, 2 and 3 for count, 4 and 5 for
        // index, and 6 for the text error, while any other kind falls through to the text handler.
        // Error kinds expect a Throwable, so a kind given the wrong value type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return ChannelViewModel.handleWeatherError(this.viewModel, (Throwable)value);
            case 1:
                return ChannelViewModel.handleWeather(this.viewModel, (DailyWeatherBean)value);
            case 2:
                return ChannelViewModel.handleCountError(this.viewModel, (Throwable)value);
            case 3:
                return ChannelViewModel.handleCount(this.viewModel, (Integer)value);
            case 4:
                return ChannelViewModel.handleIndexError(this.viewModel, (Throwable)value);
            case 5:
                return ChannelViewModel.handleIndex(this.viewModel, (Integer)value);
            case 6:
                return ChannelViewModel.handleTextError(this.viewModel, (Throwable)value);
        }
        return ChannelViewModel.handleText(this.viewModel, (String)value);
    }

    public ChannelCallback(ChannelViewModel channelViewModel, int kind) {
        this.kind = kind;
        this.viewModel = channelViewModel;
    }
}
