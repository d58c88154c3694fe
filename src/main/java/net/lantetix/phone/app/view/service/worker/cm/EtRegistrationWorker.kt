/*
 * Runs as a WorkManager job that fetches the current cloud-message token on the worker thread and
 * compares it with the token stored by CMPrefManager. If no token can be fetched, the work fails.
 * If the token differs from the stored one, it is saved, registered on the server together with
 * the current push-notification setting, and announced by the local broadcast
 * "event_id_cm_token_registered".
 */
package net.lantetix.phone.app.view.service.worker.cm

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.IOException
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.CMRegistrar
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Cloud message上傳fcm token的Work
 */
class EtRegistrationWorker(context: Context, workerParams: WorkerParameters) : Worker(
    context, workerParams
), KoinComponent {
    private val logTag: String = EtRegistrationWorker::class.java.simpleName

    override fun doWork(): Result {
        EtLog.cd(logTag, "[doWork]")

        //取得舊的token
        val oldToken: String? = CMPrefManager.getRegistrationId()
        // Stays null when the blocking fetch throws IOException, which routes the work to failure
        // below.
        var newToken: String? = null

        try {
            EtLog.cd(logTag, "[doWork] old fcm token: $oldToken")

            //取得新的token
            newToken = CMPrefManager.getRegistrationIdOnBlockingThread()
            EtLog.cd(logTag, "[doWork] new fcm token: $newToken")
        } catch (e: IOException) {
            e.printStackTrace()
            EtNonFatalLog.log063_GetRegistrationIdOnBlockingThread(e)
        }

        if (newToken == null) {
            // WorkManager does not retry work that returns failure.
            return Result.failure()
        }

        //token有更換
        if (oldToken.isNullOrEmpty() || oldToken != newToken) {
            //將token記錄於CM SP檔
            CMPrefManager.setRegistrationId(newToken)

            // Read from the Koin-provided preference so the server receives the token and the
            // current push-notification setting together.
            val settings = get<IEtPreference>().push().pushNotification //將push notification的設定一併帶入待上傳

            //註冊新的token
            CMRegistrar(applicationContext).registerCMOnServer(newToken, settings)

            //token registered, notify listener
            sendLocalBroadcast(applicationContext, Intent("event_id_cm_token_registered"), hashCode())
        }
        // Also reached when the token is unchanged, so nothing is re-registered or broadcast.
        return Result.success()
    }
}
