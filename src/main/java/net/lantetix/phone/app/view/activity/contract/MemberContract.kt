/*
 * Launches the intent EtIntent builds for the Int input and returns the result Intent only when
 * the activity reports success.
 */
package net.lantetix.phone.app.view.activity.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import net.lantetix.phone.utils.EtIntent

class MemberContract : ActivityResultContract<Int, Intent?>() {
    override fun createIntent(context: Context, input: Int): Intent {
        return EtIntent.createMemberLaunchIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // Any other code, including RESULT_CANCELED, gives null even when an intent came back.
        return if (resultCode == Activity.RESULT_OK) intent else null
    }
}
