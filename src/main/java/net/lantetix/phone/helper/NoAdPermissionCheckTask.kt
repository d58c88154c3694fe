/*
 * Checks a no-ad password key with the repository while a progress dialog shows, then either
 * unlocks the no-ad setting or puts an error on the password field.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.R

class NoAdPermissionCheckTask(
    private val helper: NoAdSettingHelper,
    private val key: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        helper.repository
            .requestCheckNoAdPermission(key)
            .onStart { ShowProgressCoroutine(helper).invoke(this) }
            .onCompletion { helper.progressDialog.hide() }
            // A failed check counts as a rejected key.
            .catch { emit(false) }
            .collectLatest { allow ->
                if (allow) {
                    // On success the premium flag is set before the dialog closes and the unlock
                    // listener is told, in that order.
                    helper.preference.premium().displayNoAdSetting = true
                    helper.passwordDialog?.dialog?.dismiss()
                    helper.unlockListener?.onUnlocked()
                } else {
                    helper.passwordDialog?.let {
                        it.binding?.inputLayout?.error = helper.stringRes.toString(R.string.no_ad_setting_password_error)
                    }
                }
            }
    }
}
