/*
 * Removes expired ad video and video cache files, then the expired preference records of both
 * groups, then temporary image files. Each cache kind pairs its own cache manager with the editor
 * of its own preference group. One timestamp is shared by every step, so files and preferences are
 * judged against the same cutoff.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.helper.EtCacheHelper
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

class ClearExpiredCacheAction(context: Context, viewModel: LauncherViewModel) {

    private val context: Context = context

    private val viewModel: LauncherViewModel = viewModel

    suspend fun invoke() {
        val adVideoCacheMgr =
            EtVideoCacheManager(
                context,
                1
            )
        val videoCacheMgr =
            EtVideoCacheManager(
                context,
                0
            )
        val adEditor: IEtBasePreference.IEditor = viewModel.preference.videoAd().editor
        val videoEditor: IEtBasePreference.IEditor = viewModel.preference.video().editor
        // This value is read once, so every removal below compares against the same instant.
        val currentTime = DateTimeUtils.getCurrentTimeInMillis()

        // A null directory path skips only that cache's file removal; its preference cleanup below
        // still runs.
        EtCacheHelper.getEtAdCacheDirPath(context)?.let {
            viewModel.removeExpiredCacheList(
                it,
                adVideoCacheMgr,
                adEditor,
                currentTime
            )
        }

        EtCacheHelper.getEtVideoCacheDirPath(context)?.let {
            viewModel.removeExpiredCacheList(
                it,
                videoCacheMgr,
                videoEditor,
                currentTime
            )
        }

        viewModel.removeExpiredPref(adEditor, currentTime)
        viewModel.removeExpiredPref(videoEditor, currentTime)

        ImageHelper.deleteTempFiles(context)
    }
}
