package app.wiring

import android.content.Context
import java.io.File
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.EtPreferenceMigration

/**
 * 負責從檔案系統中刪除一份 [android.content.SharedPreferences] 資料檔，
 * 並根據 Android SDK 版本來使用不同的 API
 *
 * @property context Android [Context] instance。
 * @property prefsName preference 的名稱，即 [android.content.Context.getSharedPreferences] 函式接收的 name 參數。
 */
class SharedPrefsDeleter(private val context: Context, private val prefsName: String) {

    /**
     * 執行刪除動作
     */
    fun delete() {
        // Context.deleteSharedPreferences exists only from Android 7 (API 24), so older versions
        // delete the XML file from the app data directory by hand.
        if (EtEnvironment.isAtLeastVersionN) {
            context.deleteSharedPreferences(prefsName)
        } else {
            // Only SecurityException is caught here; any other exception from the file calls still
            // reaches the caller.
            try {
                // 因為已確定手機系統版本為 Android 6 或更早，直接使用硬編碼的目錄名稱就可以
                val parentDirectoryName = "shared_prefs"
                val prefsFileName = "$prefsName.xml"
                val prefsFile = File(
                    File(context.applicationInfo.dataDir, parentDirectoryName),
                    prefsFileName
                )
                // A file that does not exist is skipped, so deleting an absent preference is a
                // no-op.
                if (prefsFile.exists()) {
                    prefsFile.delete()
                }
            } catch (e: SecurityException) {
                // 沒有刪除權限時只記錄錯誤，避免 crash
                EtLog.e(
                    EtPreferenceMigration.logTag,
                    "[deleteSharePreferenceFile] delete $prefsName.xml failed!"
                )
            }
        }
    }
}
