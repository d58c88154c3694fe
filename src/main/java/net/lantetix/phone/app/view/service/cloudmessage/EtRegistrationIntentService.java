/*
 * Runs on the IntentService worker thread to fetch the current push messaging token. Only when the
 * token differs from the saved one does it save it, upload it together with the push-enabled
 * setting, broadcast a registration event and notify modules. A failed fetch or a null token ends
 * the work with nothing saved or sent.
 */
package net.lantetix.phone.app.view.service.cloudmessage;

import android.app.IntentService;
import android.content.Intent;

import java.io.IOException;

import net.lantetix.module.base.log.Logger;
import net.lantetix.phone.core.component.AppServices;
import net.lantetix.phone.helper.IntentHelper;
import net.lantetix.phone.module.ModuleNotifier;
import net.lantetix.phone.module.PushTokenUploader;
import net.lantetix.phone.utils.PushSettings;

public class EtRegistrationIntentService extends IntentService {
    private static final String TAG = "EtRegistrationIntentService";

    public EtRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.info(TAG, "[onHandleIntent]");

        // Read before fetching so the fresh token can be compared with the previous one.
        String oldToken = FcmTokenManager.getSavedToken();
        String token = null;
        try {
            Logger.info(TAG, "[onHandleIntent] old fcm token present: " + (oldToken != null));
            token = FcmTokenManager.fetchToken();
            Logger.info(TAG, "[onHandleIntent] new fcm token present: " + (token != null));
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error(e);
        }

        // Covers both the IOException path and a fetch that returned null.
        if(token == null) {
            return;
        }

        // An unchanged token skips saving, uploading and every notification.
        if (oldToken == null || !oldToken.equals(token)) {
            FcmTokenManager.saveToken(token);

            boolean pushEnabled = AppServices.ComponentProvider.get().getSettings().isPushEnabled();
            PushTokenUploader pushTokenUploader = new PushTokenUploader(this);
            pushTokenUploader.upload(PushSettings.keys.get("test_push_settings"), token, pushEnabled);

            IntentHelper.send(this, new Intent("event_id_cm_token_registered"), hashCode());

            ModuleNotifier.notifyToken(this, token);
        }
    }
}
