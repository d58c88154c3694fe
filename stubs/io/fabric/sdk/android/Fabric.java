// Stand-in for Fabric's Fabric (not served by any registry): keeps the kits it is started with; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static Fabric singleton;
    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            for (Kit kit : kits) kit.start(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            singleton = new Fabric(new ArrayList<>(Arrays.asList(kits)));
        }
        return singleton;
    }

    public static synchronized boolean isInitialized() {
        return singleton != null;
    }

    public List<Kit> getKits() {
        return Collections.unmodifiableList(kits);
    }
}
