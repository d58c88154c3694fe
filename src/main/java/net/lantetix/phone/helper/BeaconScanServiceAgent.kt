/*
 * Queues commands for the beacon scan service through WorkManager and runs each one in a
 * background worker. enqueue packs an action and a beacon id into the work input and appends the
 * request to one named chain, so commands run one at a time in the order they were queued.
 * ServiceActionWorker reads that input and either starts the service in the foreground with the
 * action on its intent, or waits and then stops it.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import net.lantetix.module.common.log.Logger
import net.lantetix.phone.utils.beacon.BeaconServiceUtil

object BeaconScanServiceAgent {
    private val TAG = BeaconScanServiceAgent::class.java.simpleName

    /**
     * A null beaconId is stored as 0, which is also the default the worker reads back, so callers
     * without a beacon can leave it out.
     */
    fun enqueue(action: String, beaconId: Long? = 0) {
        Logger.info(TAG, "[enqueue]: $action")

        val workManager = WorkManager.getInstance()
        val input = Data.Builder()
                .putString("key_action", action)
                .putLong("key_beacon_id", beaconId ?: 0L)
                .build()
        val request = OneTimeWorkRequest.Builder(ServiceActionWorker::class.java)
                .setInputData(input)
                .addTag(TAG)
                .build()
        // APPEND under the fixed name TAG puts this request after any pending one instead of
        // replacing it, so a stop queued after a start runs after that start.
        workManager.enqueueUniqueWork(TAG, ExistingWorkPolicy.APPEND, request)
    }

    class ServiceActionWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

        override fun doWork(): ListenableWorker.Result {
            // Get the input
            val action = inputData.getString("key_action")
            val beaconId = inputData.getLong("key_beacon_id", 0)

            // A missing action, or one that matches no branch, does nothing, and the work still
            // reports success.
            when (action) {
                "start_by_boot" -> {
                    launchService(context, action)
                }

                "start_by_campaign" ->{
                    launchService(context, action)
                }

                "start_by_beacon" -> {
                    // Only this action passes the beacon id on to the service, as an intent extra
                    // under the same key name.
                    val bundle = Bundle()
                    bundle.putLong("key_beacon_id", beaconId)
                    launchService(context, action, bundle)
                }

                "start_by_app" -> {
                    launchService(context, action)
                }

                "start_by_alarm" -> {
                    launchService(context, action)
                }

                "stop" -> {
                    Logger.info(TAG, "[doWork]: wait for 5 secs to stop service.")
                    // The sleep blocks this worker, and since the chain is serialized, commands
                    // queued later wait until the stop finishes.
                    Thread.sleep(BeaconServiceUtil.WAITING_TIME_BEFORE_STOP_SERVICE)
                    val service = BeaconServiceUtil.getServiceIntent(context)
                    Logger.info(TAG, "[doWork]: stop service now.")
                    context.stopService(service)
                }

                null -> {
                }
            }
            return ListenableWorker.Result.SUCCESS
        }

        private fun launchService(context: Context, action: String, extras: Bundle? = null) {
            val service = BeaconServiceUtil.getServiceIntent(context)
            Logger.debug(TAG, "[launchService] action $action")
            service.action = action
            if (extras != null) {
                service.putExtras(extras)
            }
            tryToStartService(context, service)
        }

        /**
         * Any exception from starting is logged and swallowed, so doWork still returns SUCCESS.
         */
        private fun tryToStartService(context: Context, service: Intent) {
            try {
                ContextCompat.startForegroundService(context, service)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.warn(TAG, "tryToStartService: ${e.message}")
            }
        }

        companion object {
            const val KEY_ACTION = "key_action"
            const val KEY_BEACON_ID = "key_beacon_id"
        }
    }
}
