/*
 * Handles the result of connecting an InstallReferrerClient. On an OK response it reads the
 * referrer details and logs the referrer URL. It then posts a SwitchRunnable carrying that URL to
 * the main thread and marks the check done in the app preference, so InstallReferrerUtils.check
 * skips later runs. Finally it ends the connection.
 */
package net.lantetix.phone.utils

import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.view.fragment.SwitchRunnable

class ReferrerSetupListener(val client: InstallReferrerClient): InstallReferrerStateListener {
    /**
     * A disconnect is ignored, and no reconnect is attempted here.
     */
    override fun onInstallReferrerServiceDisconnected() {

    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = client
        // Non-OK codes, a failed read or a null URL leave the preference flag unset, so a later
        // InstallReferrerUtils.check starts the lookup again.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            val response: ReferrerDetails? = try {
                client.getInstallReferrer()

            } catch (e: RemoteException) {
                // A RemoteException leaves the response null, so nothing is logged or recorded.
                e.printStackTrace()
                null
            }

            if (response != null) {
                val referrerUrl = response.installReferrer
                if (referrerUrl != null) {
                    EtNonFatalLog.log082_RecordInstallReferrerUrl(referrerUrl)

                    // Posting to the main looper runs the SwitchRunnable on the main thread rather
                    // than the binder callback thread.
                    Handler(Looper.getMainLooper()).post(SwitchRunnable(referrerUrl, 7))
                    InstallReferrerUtils.appPref.isInstallReferrerChecked = true

                    client.endConnection()
                }
            }
        }
    }
}
