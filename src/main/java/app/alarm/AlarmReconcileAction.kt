/*
 * A callback whose behaviour is fixed by which public constructor created it. Kind 0 takes a list
 * of live reminders and, when exact alarms are allowed, schedules a notification alarm at each
 * reminder's start time. Kind 1 takes one reminder, posts a live reminder notification for it in
 * group 2, and then removes it from the receiver's reminder repository on the io scheduler.
 */
package app.alarm

import android.content.Context

import androidx.core.os.bundleOf

import io.reactivex.schedulers.Schedulers

import java.util.Objects

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.view.receiver.AlarmReceiver
import net.lantetix.phone.helper.AlarmManagerHelper
import net.lantetix.phone.helper.NotificationHelper

/**
 * Schedules alarms for live reminders, or sends a live reminder notification and removes the reminder
 */
class AlarmReconcileAction private constructor(private val kind: Int, private val receiver: AlarmReceiver, private val context: Context) : (Any) -> Unit {

    /**
     * Putting the context before the receiver selects kind 0, the scheduling path.
     */
    constructor(context: Context, receiver: AlarmReceiver) : this(0, receiver, context)

    /**
     * Putting the receiver before the context selects kind 1, the notify-and-remove path; the two
     * constructors differ only in parameter order.
     */
    constructor(receiver: AlarmReceiver, context: Context) : this(1, receiver, context)

    override fun invoke(p1: Any) {
        when (this.kind) {
            0 -> {
                // Only the List type is checked here; an element that is not a LiveReminderBean
                // fails when the loop reads it.
                p1 as List<LiveReminderBean>
                // When exact alarms are not permitted, the list is ignored and no alarm is set.
                if (AlarmManagerHelper.canScheduleExactAlarms(context = context)) {
                    val tag = receiver.tag
                    Objects.toString(p1)
                    for (reminder in p1) {
                        // Each reminder's start time and id go to the helper, so an empty list
                        // sets no alarm.
                        AlarmManagerHelper.setAlarmForSendingNotification(context, reminder.startTime, reminder.id)
                    }
                }
            }
            else -> {
                p1 as LiveReminderBean
                val title = context.getString(R.string.live_remind_title)
                val message = p1.title
                // The same msgType value feeds both the GA label and the notification bundle, so
                // the two stay consistent.
                val msgType = "j"
                val msgNewsId = p1.id
                val channelId = NotificationHelper.getChannelIdByGroup(context, 2)
                val gaLabel = NotificationHelper.buildGaLabel(msgType, channelId, msgNewsId, message, null)
                val params = arrayOf(
                    "title" to title,
                    "message" to message,
                    "msgType" to msgType,
                    "msgNews_id" to msgNewsId,
                )
                // The title, message, msgType and msgNews_id keys are attached to the notification
                // as extras.
                val bundle = bundleOf(*params)

                NotificationHelper
                    .Builder(title, message)
                    .bundle(bundle)
                    .gaLabel(gaLabel)
                    .logInfo(logInfo = p1.toString())
                    .group(2)
                    .build()
                    .sendNotification(context)

                // Removal starts only after the notification is built and sent; it is subscribed
                // on the io scheduler, and this call returns without waiting for it.
                receiver.reminderRepositoryLazy.value.removeLiveReminder(p1)
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            }
        }
    }

}
