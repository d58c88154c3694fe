// Stand-in for the old Fabric Crashlytics kit (not served by any registry): a Fabric kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
