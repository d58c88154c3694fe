/*
 * Handles the two showcase buttons. Kind 0 logs the choice to GATracker and the GA4 helper, then
 * opens GenericSettingsActivity. Any other kind opens MainPageActivity. Both finish the showcase
 * after starting the next screen, so going back from that screen does not return here.
 */
package net.lantetix.phone.app.view.activity;

import android.content.Intent;
import android.view.View;

import net.lantetix.phone.R;
import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.utils.GATracker;

public final class PushShowcaseClickListener implements View.OnClickListener {
    public final int kind;
    public final PushShowcaseActivity activity;

    public PushShowcaseClickListener(PushShowcaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // open the push channel settings
                GATracker.easySend(activity.getString(R.string.ga_showcase_goto_push_channels));
                // The same choice is sent to both trackers, with GATracker given a string resource
                // label.
                activity.ga4PushShowcaseHelper.logEventChannelChoose();
                Intent intent = new Intent(activity, GenericSettingsActivity.class);
                ActivityExtensionsKt.startActivityWithoutException(activity, activity.TAG, intent);
                // Finishing after the start keeps the showcase off the back stack.
                activity.finish();
                return;
            }
            default: {
                // skip to the main page
                Intent intent = new Intent(activity, MainPageActivity.class);
                ActivityExtensionsKt.startActivityWithoutException(activity, activity.TAG, intent);
                activity.finish();
                return;
            }
        }
    }
}
