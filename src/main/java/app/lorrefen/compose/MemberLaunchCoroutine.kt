/*
 * A suspend function object that builds an intent through EtIntent.createMemberLaunchIntent with
 * the stored context and hands it to the activity result launcher.
 */
package app.lorrefen.compose

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.utils.EtIntent

class MemberLaunchCoroutine(
    private val context: Context,
    private val launcher: ActivityResultLauncher<Intent>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val intent = EtIntent.createMemberLaunchIntent(context, 0)
        // The result arrives later through the launcher's registered callback, not as a return
        // value of this call.
        launcher.launch(intent)
    }

}
