/*
 * Logs which app the user picked from the share chooser. A share_type of 0 marks news or video
 * shares, and 1 marks horoscope shares.
 */
package net.lantetix.phone.app.view.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

class ShareReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val sharedComponent: ComponentName? = intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        // A null intent gives a null type, and any type other than 0 or 1 logs nothing.
        val shareType = intent?.getIntExtra("share_type", 0)
        if (shareType != null && shareType == 0) {
            val title = intent?.getStringExtra("title")
            Log.d(tag, "Clicked news or videos shared: $title, $sharedComponent")
        } else if (shareType != null && shareType == 1) {
            Log.d(tag, "Clicked horoscope shared: $sharedComponent")
        }
    }

    companion object {
        private val tag = "ShareReceiver"
    }
}
