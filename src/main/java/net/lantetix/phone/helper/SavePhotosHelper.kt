/*
 * Saves an image or video from a URL into the public Downloads folder through the system
 * DownloadManager, reporting success or failure to the caller's callback. downloadToDownloads
 * validates the inputs into a DataCheckResult and hands it on. Each accepted request is stored in
 * pendingDownloads under a fresh UUID key, and that key becomes currentDownloadKey. The permission
 * callbacks act on that current key: a grant enqueues the download, and a denial or cancel reports
 * failure. A completion broadcast is matched to its entry by download id. Every path ends by
 * calling the callback once and removing the entry; release unregisters the receiver and drops
 * everything still pending.
 */
package net.lantetix.phone.helper

import net.lantetix.phone.utils.SystemSettingLauncher
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.util.MimeTypes
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.module.EtDialogs

/**
 * 圖片下載到指定資料夾專用的 Helper 類別。
 *
 */
class SavePhotosHelper {

    companion object {

    }

    /**
     * downloadId starts at -1 and is overwritten only after DownloadManager.enqueue succeeds, so
     * -1 means not yet enqueued.
     */
    data class DownloadInfo(
        var downloadId: Long,
        val data: DataCheckResult.Pass,
        val callback: SavePhotosCallback
    )

    /**
     * Only Pass carries values, and they are non-null and non-blank strings.
     */
    sealed class DataCheckResult {
        data object UrlError : DataCheckResult()
        data object FileNameError : DataCheckResult()
        data object MimeTypeError : DataCheckResult()
        data class Pass(
            val url: String,
            val name: String,
            val mimeType: String
        ) : DataCheckResult()
    }

    interface SavePhotosCallback {
        fun onSavePhotosResult(isSuccess: Boolean)
    }

    // [Begin] Helper 管理
    internal val logTag: String = SavePhotosHelper::class.java.simpleName
    private var fragmentRef: WeakReference<Fragment>? = null
    private var activityRef: WeakReference<Activity>? = null

    /**
     * The fragment's host activity wins over the stored activity, and the result is null once a
     * reference is cleared or the fragment is detached.
     */
    private val resolveActivity: Activity? get() = fragmentRef?.get()?.activity ?: activityRef?.get()
    // [End]

    constructor(fragment: Fragment) {
        // Property initializers run before this body, so permissionCallback and
        // downloadCompleteReceiver already exist here, and the null initializer of
        // permissionHelper does not overwrite this assignment.
        fragmentRef = WeakReference(fragment)
        permissionHelper = PermissionHelper(fragment, permissionCallback)
        // The receiver is registered only if an activity resolves now, so a fragment not yet
        // attached gets no completion broadcasts.
        resolveActivity?.also { activity ->
            ContextCompat.registerReceiver(
                activity,
                downloadCompleteReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED
            )
        }
    }

    constructor(activity: ComponentActivity) {
        activityRef = WeakReference(activity)
        permissionHelper = PermissionHelper(activity, permissionCallback)
        resolveActivity?.also { currentActivity ->
            ContextCompat.registerReceiver(
                currentActivity,
                downloadCompleteReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED
            )
        }
    }

    internal var permissionHelper: PermissionHelper? = null
    private var currentDownloadKey: String? = null
    private var dialog: Dialog? = null
    private val pendingDownloads = HashMap<String, DownloadInfo>()

    // 權限狀態回報介面
    private val permissionCallback = object : PermissionHelper.PermissionCallback {
        // 權限通過
        override fun onPermissionGranted(permission: String) {
            // With no current key or no activity, the grant is ignored and the pending entry
            // stays.
            val downloadedKey = currentDownloadKey ?: return
            val activity = resolveActivity ?: return

            EtLog.d(logTag, "[onPermissionGranted] $permission granted. current DownloadedKey $downloadedKey.")

            // 權限通過就下載
            internalDownloadToDownloads(activity, downloadedKey)
        }

        override fun onPermissionDenied(permission: String) {
            EtLog.d(
                logTag, "[onPermissionDenied] $permission denied. current downloadedKey $currentDownloadKey."
            )

            onSaveFileResult(currentDownloadKey, isSuccess = false)
        }

        override fun onShowRationale(permission: String) {
            EtLog.d(logTag, "[onShowRationale] $permission")
            // The permission is requested again at once, with no explanation shown.
            permissionHelper?.requestPermission(permission)
        }

        override fun onNeverAskAgain(permission: String) {
            EtLog.d(logTag, "[onNeverAskAgain] $permission.")

            // The earlier dialog is closed first so only one is on screen.
            dialog?.dismiss()
            resolveActivity?.also { context ->
                with(context) {
                    // Cancel ends the save as failed; the other button opens this app's settings,
                    // where the permission can be granted.
                    dialog = EtDialogs.createCommonDialog(
                        context = context,
                        message = context.getString(R.string.dlg_msg_please_grant_album_perm),
                        negativeButtonText = context.getString(R.string.dlg_btn_cancel),
                        negativeAction = { _, _ -> onSaveFileResult(currentDownloadKey, isSuccess = false) },
                        positiveButtonText = context.getString(R.string.setting),
                        positiveAction = { _, _ -> SystemSettingLauncher.gotoAppSettingsForResult(context, 0) }
                    ).also { it.show() }
                }
            }
        }
    }

    // 系統下載廣播接收器
    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (pendingDownloads.isEmpty()) return

            val downloadedId = intent
                ?.takeIf { it.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE }
                ?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L

            // A missing extra or a different action both yield -1 and are ignored.
            if (downloadedId == -1L) return

            // This is a linear search by id; a completion with no matching entry is ignored.
            pendingDownloads.entries.firstOrNull { (_, info) -> info.downloadId == downloadedId }
                ?.also { entry ->
                    EtLog.d(logTag, "[onReceive] downloadedId $downloadedId, pending count ${pendingDownloads.size}")
                    context ?: return@also
                    MainScope().launch { DownloadResultFlow(context, downloadedId, this@SavePhotosHelper, entry).run() }
                }
        }
    }

    internal fun internalDownloadToDownloads(context: Context, downloadedKey: String) {
        pendingDownloads[downloadedKey]?.also { info ->
            val dataForSave = info.data
            // If enqueue throws, this stays -1, which is the value in the unexpected-error log.
            var downloadId: Long = -1L
            try {
                val request = DownloadManager.Request(Uri.parse(dataForSave.url)).apply {
                    setMimeType(dataForSave.mimeType)
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // The file lands in the public Downloads directory under the validated name,
                    // for example photo.jpg.
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dataForSave.name)
                }

                downloadId = (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
                    .enqueue(request)
                    .also { downloadId ->
                        info.downloadId = downloadId
                        EtLog.d(
                            logTag, "[onPermissionGranted] add downloadedId $downloadId to Pending downloads. " +
                                "size ${pendingDownloads.size}."
                        )
                    }
            } catch (e: Exception) {
                EtLog.d(logTag, "[onPermissionGranted] download $downloadedKey NG.")

                // 抓到一些例外狀況：Url 無效、目標資料夾異常等
                pendingDownloads[downloadedKey]?.also { info ->
                    info.callback.onSavePhotosResult(isSuccess = false)
                    // The entry is removed after the failure callback, so a later onSaveFileResult
                    // for this key does nothing.
                    pendingDownloads.remove(downloadedKey)
                }
                // Only these three types are swallowed. Any other exception is rethrown after the
                // callback has already reported failure.
                when (e) {
                    is NullPointerException,
                    is IllegalArgumentException,
                    is IllegalStateException -> EtLog.d(logTag, "[internalDownloadToDownloads] $e")
                    else -> {
                        EtLog.e(logTag, e, "[internalDownloadToDownloads] unexpected NG - downloadedId $downloadId")
                        throw e
                    }
                }
            }
        }
    }

    /**
     * A null or unknown key is a no-op. The entry is removed after reporting, so each key is
     * reported at most once.
     */
    fun onSaveFileResult(downloadedKey: String?, isSuccess: Boolean) {
        pendingDownloads[downloadedKey]?.also { info ->
            info.callback.onSavePhotosResult(isSuccess)
            pendingDownloads.remove(downloadedKey)
        }
    }

    // 以新產生的 key 登記待下載資料，並設為目前處理中的下載
    internal fun saveCurrentDownloadInfo(data: DataCheckResult.Pass, callback: SavePhotosCallback): String {
        // Each request gets its own key, but currentDownloadKey only follows the newest, so
        // permission results apply to the latest request.
        val downloadedKey = UUID.randomUUID().toString()
        pendingDownloads[downloadedKey] = DownloadInfo(-1L, data, callback)
        currentDownloadKey = downloadedKey
        return downloadedKey
    }

    /**
     * 外部呼叫存圖指定資料夾的動作。
     *
     * @param fileName 下載後的檔名，需包含副檔名；UI上需確保可取出檔名，可以處理的檔案型態為：圖片、影片
     * @param mimeType 下載檔案的MimeType
     * @param fileUrl  下載檔案的網址
     * @param callback 作為存下完成後的通知callback
     */
    fun downloadToDownloads(fileName: String?, mimeType: String?, fileUrl: String?, callback: SavePhotosCallback) {

        // Without an activity this returns before validation, and the callback is never called.
        val activity = resolveActivity ?: return
        // 檢查檔名跟 MimeType；目前處理的格式為：圖片、影片
        val result = when {
            // Checks run in order and the first failure wins, so a blank URL with a null mimeType
            // gives UrlError.
            fileUrl.isNullOrBlank() -> DataCheckResult.UrlError
            fileName.isNullOrBlank() -> DataCheckResult.FileNameError
            // The type must be known to MimeTypeMap and also be an image or video type:
            // "image/png" passes, while "application/pdf" gives MimeTypeError.
            mimeType == null ||
                !MimeTypeMap.getSingleton().hasMimeType(mimeType) ||
                !(MimeTypes.isImage(mimeType) || MimeTypes.isVideo(mimeType)) -> DataCheckResult.MimeTypeError
            else -> DataCheckResult.Pass(fileUrl, fileName, mimeType)
        }
        // Every result, error cases included, is passed on together with this helper, the callback
        // and the activity, on a main-thread coroutine.
        MainScope().launch { SavePhotosResultLambda(result, this@SavePhotosHelper, callback, activity).run() }
    }

    fun release() {
        // Unregistering uses the activity resolved now, so it must run before the references below
        // are cleared.
        resolveActivity?.unregisterReceiver(downloadCompleteReceiver)
        activityRef?.clear()
        fragmentRef?.clear()
        // Pending entries are dropped without their callbacks being called.
        pendingDownloads.clear()
        dialog?.dismiss()
        dialog = null
    }
}
