/*
 * Starts the install referrer lookup unless the app preference already marks it done. A
 * SwitchRunnable wrapping a new InstallReferrerClient runs on a background thread, and
 * ReferrerSetupListener sets the flag once a referrer URL is read.
 */
package net.lantetix.phone.utils

import android.app.Activity
import com.android.installreferrer.api.InstallReferrerClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.app.view.fragment.SwitchRunnable
import net.lantetix.phone.common.etprovider.EtProvider

object InstallReferrerUtils {
    fun check(activity: Activity) {
        if (appPref.isInstallReferrerChecked) return

        val client = InstallReferrerClient.newBuilder(activity).build()
        val referrerIntent = SwitchRunnable(client, 6)

        executor.execute(referrerIntent)
    }

    /**
     * The single thread runs queued lookups one after another, off the calling thread.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val appPref: IEtBasePreference.IAppPref = EtProvider.preference.app()
}
