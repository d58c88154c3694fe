/*
 * Removes expired entries from two video caches and from their matching preference stores, then
 * deletes temporary image files. The two cache managers are built with the same context and with 1
 * and 0, each paired with the preference editor of the matching cache. Each cache's directory is
 * cleaned before any preference entries are pruned.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import net.lantetix.phone.helper.EtCacheHelper
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

private suspend fun CacheCleanupCoroutine(context:Context,model:LauncherViewModel) {
    val videoAdCache = EtVideoCacheManager(context,1)
    val videoCache = EtVideoCacheManager(context,0)

    val videoAdEditor = model.preference.videoAd().editor
    val videoEditor = model.preference.video().editor

    // One timestamp is read once and shared by all four cleanup calls, so every entry is judged
    // against the same moment.
    val now: Long = DateTimeManager.getCurrentTimeInMillis()

    // When no directory path is found, that cache's file cleanup is skipped, but its preference
    // entries are still pruned below.
    EtCacheHelper.getEtAdCacheDirPath(context)?.let { videoAdCachePath ->
        model.removeExpiredCacheList(videoAdCachePath, videoAdCache, videoAdEditor, now)
    }
    EtCacheHelper.getEtVideoCacheDirPath(context)?.let { videoCachePath ->
        model.removeExpiredCacheList(videoCachePath, videoCache, videoEditor, now)
    }
    model.removeExpiredPref(videoAdEditor, now)
    model.removeExpiredPref(videoEditor, now)

    ImageHelper.deleteTempFiles(context)
}
