// Stand-in for Fabric's Kit (not served by any registry): a component started by Fabric.with.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    private Context context;

    void start(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
