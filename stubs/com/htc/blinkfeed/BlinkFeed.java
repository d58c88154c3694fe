// Stand-in for HTC BlinkFeed's BlinkFeed entry class (not served by any registry): makes timelines, and plays the host's part:
// it finds the app's class marked @BlinkFeedPlugin, creates its provider, fills its @Inject fields and asks it for a timeline.
package com.htc.blinkfeed;

import android.content.Context;

import com.htc.blinkfeed.annotation.BlinkFeedPlugin;
import com.htc.blinkfeed.annotation.Inject;
import com.htc.blinkfeed.data.Timeline;
import com.htc.blinkfeed.provider.TimelineProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;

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

    /** The host asks the app's plugin for a feed's timeline (on its own thread: the provider's requests block). */
    @SuppressWarnings("unchecked")
    public static Timeline requestTimeline(Context context, String feedType) throws ReflectiveOperationException, IOException, URISyntaxException {
        TimelineProvider<Object> provider = (TimelineProvider<Object>) createProvider(findPlugin(context), context);
        return provider.getTimeline(null, feedType, null);
    }

    /** Looks through the app's classes (its package, in the class path entry they are loaded from) for the one marked @BlinkFeedPlugin. */
    public static Class<?> findPlugin(Context context) throws ReflectiveOperationException, IOException, URISyntaxException {
        ClassLoader loader = context.getClassLoader();
        String pkg = context.getPackageName().replace('.', '/');
        String r = loader.getResource(pkg + "/R.class").toString();
        Path root = Paths.get(new URI(r.substring(0, r.length() - (pkg + "/R.class").length())));
        byte[] mark = ("L" + BlinkFeedPlugin.class.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
        try (Stream<Path> files = Files.walk(root.resolve(pkg))) {
            for (Iterator<Path> it = files.filter(f -> f.toString().endsWith(".class")).iterator(); it.hasNext(); ) {
                Path file = it.next();
                if (!contains(Files.readAllBytes(file), mark)) continue;
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> c = loader.loadClass(name.substring(0, name.length() - ".class".length()));
                if (c.isAnnotationPresent(BlinkFeedPlugin.class)) return c;
            }
        }
        throw new ClassNotFoundException("no @BlinkFeedPlugin in " + context.getPackageName());
    }

    private static boolean contains(byte[] data, byte[] mark) {
        outer:
        for (int i = 0; i + mark.length <= data.length; i++) {
            for (int j = 0; j < mark.length; j++) if (data[i + j] != mark[j]) continue outer;
            return true;
        }
        return false;
    }
}
