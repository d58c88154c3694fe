/*
 * Lazily yields a weather request tag from the model, picking one of two endpoint names by the
 * kind set in the constructor.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.WeatherApiModel;

public final class WeatherRequestTag implements Function0
{
    public final int kind;

    public final WeatherApiModel model;

    public WeatherRequestTag(WeatherApiModel model, int kind)
    {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke()
    {
        BaseApiModel model = this.model;
        // Kind 0 selects weather_channel; any other value selects weather.
        switch (this.kind) {
            case 0:
                return model.buildReqTag("weather_channel");
            default:
                return model.buildReqTag("weather");
        }
    }
}
