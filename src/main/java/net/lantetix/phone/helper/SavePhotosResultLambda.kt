/*
 * Acts on a photo data check: a passing result registers download info with the helper, then
 * downloads directly or requests storage permission; any other result reports failure.
 */
package net.lantetix.phone.helper

import android.app.Activity
import net.lantetix.module.utils.EtEnvironment

internal class SavePhotosResultLambda(private val result: SavePhotosHelper.DataCheckResult,
                                      private val helper: SavePhotosHelper,
                                      private val callback: SavePhotosHelper.SavePhotosCallback,
                                      private val activity: Activity
) {
    suspend fun run() {
        if (result is SavePhotosHelper.DataCheckResult.Pass) {
            val mapResult = helper.saveCurrentDownloadInfo(result, callback)
            // From Android Q, writing to Downloads needs no storage permission, so only older
            // versions go through the permission check.
            if (EtEnvironment.isAtLeastVersionQ) {
                helper.internalDownloadToDownloads(activity, mapResult)
            } else {
                // Check permission
                helper.permissionHelper?.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")
            }
        } else {
            callback.onSavePhotosResult(false)
        }
    }
}
