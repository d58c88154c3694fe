/*
 * Reads and removes live reminders through RxJava.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Completable
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.LiveReminderBean

interface ILiveReminderRepository {
    val allValidLiveReminders: Single<List<LiveReminderBean>>
    /**
     * The Single may carry null when no reminder exists for the videoId.
     */
    fun getLiveReminder(videoId: Long): Single<LiveReminderBean?>
    /**
     * Completes without a value once removal ends.
     */
    fun removeLiveReminder(liveReminder: LiveReminderBean): Completable
}
