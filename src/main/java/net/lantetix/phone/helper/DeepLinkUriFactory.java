/*
 * Builds a deep-link URI string lazily as a Kotlin Function0: each invoke reads host and path
 * strings from the activity's resources and joins them with the stored scheme, and the kind value
 * picks which of the two links is built.
 */
package net.lantetix.phone.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import kotlin.jvm.functions.Function0;

public final class DeepLinkUriFactory implements Function0 {
    public final int kind;
    public final String scheme;
    public final Activity activity;

    public DeepLinkUriFactory(String scheme, Activity activity, int kind) {
        this.kind = kind;
        this.scheme = scheme;
        this.activity = activity;
    }

    // kind 0 builds the member info link, any other kind the news link
    @Override
    public final Object invoke() {
        Context context = this.activity;
        Object uri;
        if (this.kind != 0) {
            uri = new Uri.Builder().scheme(this.scheme).authority(context.getResources().getString(net.lantetix.phone.R.string.deeplink_et_host_news)).build().toString();
        } else {
            uri = new Uri.Builder().scheme(this.scheme).authority(context.getResources().getString(net.lantetix.phone.R.string.deeplink_et_host_member)).path(context.getResources().getString(net.lantetix.phone.R.string.deeplink_et_path_member_info)).build().toString();
        }

        return uri;
    }
}
