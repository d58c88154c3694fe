package io.privobex.android.sdk.base.proguard;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image URL of the SDK, which Glide loads with {@link GlideStreamLoader}.
 */
public class GlideUrlWrapper extends GlideUrl {

    public GlideUrlWrapper(String url) {
        super(url);
    }
}
