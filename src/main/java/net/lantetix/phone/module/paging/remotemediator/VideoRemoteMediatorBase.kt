/*
 * Base type that exposes the paging cursor of a video-list remote mediator for reading and
 * setting.
 */
package net.lantetix.phone.module.paging.remotemediator

import androidx.paging.RemoteMediator
import net.lantetix.phone.database.entity.ListVideoEntity

abstract class VideoRemoteMediatorBase : RemoteMediator<Int, ListVideoEntity>() {

	abstract fun getLastId(): Long?

	abstract fun setLastId(id: Long)
}
