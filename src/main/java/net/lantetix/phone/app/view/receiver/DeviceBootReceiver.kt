/*
 * After the device finishes booting, loads every valid live reminder from the injected repository
 * on the async path and passes the list to a content action. Errors are routed to a switch
 * callback.
 */
package net.lantetix.phone.app.view.receiver

import org.koin.core.parameter.ParametersHolder
import app.alarm.LiveContentGaAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import callbacks.SwitchFunction1
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.app.model.repository.repositories.ILiveReminderRepository
import net.lantetix.phone.kotlin.extension.async
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.koin.provider.DefinitionProvider

class DeviceBootReceiver : BroadcastReceiver(), KoinComponent {

    val tag = "DeviceBootReceiver"

    /**
     * Lazy, so the repository is resolved only when a boot broadcast actually arrives.
     */
    private val reminderRepositoryLazy: Lazy<ILiveReminderRepository> =
        inject(parameters = { DefinitionProvider(this, 28).invoke() as ParametersHolder })

    override fun onReceive(context: Context, intent: Intent) {
        // Any other intent action is ignored and nothing is loaded.
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            reminderRepositoryLazy.value
                .allValidLiveReminders
                .async()
                .subscribeBy(
                    onError = { SwitchFunction1(this, 18)(it) },
                    onSuccess = LiveContentGaAction(context, 0)
                )
        }
    }
}
