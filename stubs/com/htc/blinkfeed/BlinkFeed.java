// Stand-in for HTC BlinkFeed's BlinkFeed entry class (not served by any registry): makes timelines, and plays the host's part of creating a plugin's provider and filling its @Inject fields.
package com.htc.blinkfeed;

import android.content.Context;

import com.htc.blinkfeed.annotation.BlinkFeedPlugin;
import com.htc.blinkfeed.annotation.Inject;
import com.htc.blinkfeed.data.Timeline;
import com.htc.blinkfeed.provider.TimelineProvider;

import java.lang.reflect.Field;

public final class BlinkFeed {

    private BlinkFeed() {
    }

    public static Timeline createTimeline() {
        return new Timeline();
    }

    /** Creates the provider named by the plugin's annotation and injects the "context" field. */
    public static TimelineProvider<?> createProvider(Class<?> plugin, Context context) throws ReflectiveOperationException {
        BlinkFeedPlugin info = plugin.getAnnotation(BlinkFeedPlugin.class);
        if (info == null) throw new IllegalArgumentException(plugin + " is no @BlinkFeedPlugin");
        Object provider = info.timelineProvider().getDeclaredConstructor().newInstance();
        for (Field field : provider.getClass().getFields()) {
            Inject inject = field.getAnnotation(Inject.class);
            if (inject != null && "context".equals(inject.name())) field.set(provider, context);
        }
        return (TimelineProvider<?>) provider;
    }
}
