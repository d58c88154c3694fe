/*
 * Reloads live reminders from an injected repository and passes them to a reconcile action,
 * sending errors to a logger. When the exact-alarm permission state changes, every valid reminder
 * is reloaded; otherwise an intent with a video id reloads only that reminder.
 */
package net.lantetix.phone.app.view.receiver

import org.koin.core.parameter.ParametersHolder
import app.alarm.AlarmErrorLogger
import app.alarm.AlarmReconcileAction
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.app.model.repository.repositories.ILiveReminderRepository
import net.lantetix.phone.kotlin.extension.async
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.koin.provider.DefinitionProvider

class AlarmReceiver : BroadcastReceiver(), KoinComponent {

    val tag = "AlarmReceiver"

    /**
     * Lazy, so the repository is resolved on first use in onReceive rather than when the receiver
     * is created.
     */
    internal val reminderRepositoryLazy: Lazy<ILiveReminderRepository> =
        inject(parameters = { DefinitionProvider(this, 27).invoke() as ParametersHolder })

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // 0 is the default when the extra is absent, and it is treated as "no reminder" below.
        val videoId = intent.getLongExtra(KEY_VIDEO_ID, 0L)

        // The version check is needed because the exact-alarm permission action exists only from
        // API 31.
        if (EtEnvironment.isAtLeastVersionS && action == AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED) {
            reminderRepositoryLazy.value
                .allValidLiveReminders
                .async()
                .subscribeBy(
                    onError = AlarmErrorLogger(this, 0),
                    onSuccess = AlarmReconcileAction(context, this)
                )
        } else if (videoId != 0L) {
            // A null result is skipped, so an unknown video id reconciles nothing.
            reminderRepositoryLazy.value
                .getLiveReminder(videoId)
                .async()
                .subscribe(
                    { bean -> bean?.let { AlarmReconcileAction(this, context)(it) } },
                    { AlarmErrorLogger(this, 1)(it) }
                )
        }
    }

    companion object {
        const val KEY_VIDEO_ID = "KEY_ALARM_VIDEO_ID"
    }
}
