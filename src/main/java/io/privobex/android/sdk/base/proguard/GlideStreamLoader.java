/*
 * Glide builds a loader through StreamLoaderFactory. For each GlideUrlWrapper it fetches the URL's
 * stream with HttpUrlFetcher and uses the model itself as the cache key.
 */
package io.privobex.android.sdk.base.proguard;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Loads the stream of a {@link GlideUrlWrapper} over HTTP.
 */
public class GlideStreamLoader implements ModelLoader<GlideUrlWrapper, InputStream> {
    /**
     * The timeout in milliseconds that HttpUrlFetcher uses for the request.
     */
    public static final int TIMEOUT_MS = 2500;

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrlWrapper model, int width, int height,
                                               @NonNull Options options) {
        // GlideUrl implements Glide's Key, so the URL also identifies the cached image.
        return new LoadData<>(model, new HttpUrlFetcher(model, TIMEOUT_MS));
    }

    @Override
    public boolean handles(@NonNull GlideUrlWrapper model) {
        // Every wrapper is accepted, so any URL wrapped this way is fetched by this loader.
        return true;
    }

    public static class StreamLoaderFactory implements ModelLoaderFactory<GlideUrlWrapper, InputStream> {
        @NonNull
        @Override
        public ModelLoader<GlideUrlWrapper, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // The loader holds no state, so creating a new one per build costs nothing, and
            // teardown has nothing to release.
            return new GlideStreamLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
