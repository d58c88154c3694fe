/*
 * Exposes stored live reminders as RxJava streams, converting the DAO's entities to
 * LiveReminderBean on reads and converting beans back to entities for deletion. The DAO comes from
 * Koin and is only resolved on first use.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Completable
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.database.entity.toLiveReminder
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.repositories.ILiveReminderRepository
import net.lantetix.phone.database.dao.LiveReminderDao
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Koin builds a new repository each time one is injected, so every caller must pass its own
 * logTag.
 */
@Factory(binds = [ILiveReminderRepository::class])
class LiveReminderRepository(
    @InjectedParam logTag: String
) : BaseRepository(logTag), ILiveReminderRepository {

    private val daoLazy: Lazy<LiveReminderDao> = inject()

    /**
     * This getter runs on every read, so each access asks the DAO for a fresh Single.
     */
    override val allValidLiveReminders: Single<List<LiveReminderBean>>
        get() {
        return daoLazy.value.getAll()
            .map { entities -> entities.map { it.toLiveReminder() } }
    }

    override fun getLiveReminder(videoId: Long): Single<LiveReminderBean?> {
        return daoLazy.value.getWithSingle(videoId)
            .map { it.toLiveReminder() }
    }

    override fun removeLiveReminder(liveReminder: LiveReminderBean): Completable {
        return daoLazy.value.deleteWithCompletable(liveReminder.toEntity())
    }
}
