/*
 * Serves two unrelated callers, chosen by classId. Id 0 builds the Koin parameters for the weather
 * repository from a bundle, an application and the owning channel view model. Every other id
 * handles a toolbar mood click by sending exactly one click event to a callback. The untyped
 * context, owner and video fields are cast differently in each branch, so the constructor
 * arguments must match the id they are paired with.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import android.app.Application;
import android.content.Context;
import android.location.Geocoder;
import android.os.Bundle;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.WeatherBean;
import net.lantetix.phone.app.model.repository.models.EmptyWeatherControl;
import net.lantetix.phone.app.model.repository.models.IWeatherModel;
import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent;
import net.lantetix.phone.compose.state.VideoMoodState;

import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

public final class ChannelOrToolbarAction implements Function0 {
    /**
     * 0 selects the weather-parameters branch; any other value selects the toolbar-click branch.
     */
    public final int classId;
    /**
     * In branch 0 it decides whether the bundle's weather is read; in the other branch it says
     * whether the toolbar is clickable.
     */
    public final boolean enabled;
    public final Object context;
    public final KoinComponent owner;
    public final Object video;

    public ChannelOrToolbarAction(boolean enabled, Object context, KoinComponent owner, Object video, int classId) {
        this.classId = classId;
        this.enabled = enabled;
        this.context = context;
        this.owner = owner;
        this.video = video;
    }

    @Override
    public final Object invoke() {
        if (this.classId == 0) {
            // The weather repository's parameters, as SingleChannelViewModel builds them.
            Bundle bundle = (Bundle) this.context;
            Application application = (Application) this.video;
            // Here the owner must be a SingleChannelViewModel; its one log tag goes both to the
            // weather model and into the repository parameters.
            String tag = ((SingleChannelViewModel) this.owner).etLog.getTag();
            // Only a widget launch passes its cached weather along.
            WeatherBean weatherBean = this.enabled ? (WeatherBean) bundle.getParcelable("net.lantetix.phone.WeatherBean") : null;
            // Supplies the tag as parameters only when Koin resolves IWeatherModel in the next
            // statement.
            Function0 modelParams = () -> ParametersHolderKt.parametersOf(tag);
            // Parameter order is tag, location service, geocoder, weather control, weather model,
            // cached weather (null when enabled is false).
            return ParametersHolderKt.parametersOf(tag, application.getSystemService(Context.LOCATION_SERVICE),
                    new Geocoder(application, Locale.TAIWAN), new EmptyWeatherControl(),
                    KoinJavaComponent.get(IWeatherModel.class, null, modelParams), weatherBean);
        }
        Function1 function = (Function1) this.context;
        VideoMoodState state = (VideoMoodState) this.owner;
        VideoData data = (VideoData) this.video;
        // The checks run in order: a disabled toolbar always toasts, even when moods are loaded,
        // and only then does an empty mood count list give the failure toast. Example: enabled
        // with two mood counts sends Mood(data).
        if (!this.enabled) {
            function.invoke(new VideoToolBarClickEvent.Toast(R.string.toolbar_click_disabled));
        } else if (!state.getMoodCountListState().isEmpty()) {
            function.invoke(new VideoToolBarClickEvent.Mood(data));
        } else {
            function.invoke(new VideoToolBarClickEvent.Toast(R.string.t06_mood_list_request_failed));
        }
        return Unit.INSTANCE;
    }
}
