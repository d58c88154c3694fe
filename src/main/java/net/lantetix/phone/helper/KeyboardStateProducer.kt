/*
 * Bridges KeyboardHeightProvider callbacks into a channel-backed flow: the provider reports to a
 * listener bound to this producer scope, and awaitClose suspends until the channel closes, then
 * dismisses the provider.
 */
package net.lantetix.phone.helper

import net.lantetix.phone.kotlin.extension.dLog
import android.view.View
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class KeyboardStateProducer(private val activity: FragmentActivity,
                                     private val view: View,
                                     private val tag: String
) {
    suspend fun ProducerScope<KeyboardHeightProvider.KeyboardState>.produceKeyboardStates() {
        val provider = KeyboardHeightProvider(activity, view, KeyboardStateListener(this))
        awaitClose {
            dLog(tag) { "[produceKeyboardStates] awaitClose" }
            provider.dismiss()
        }
    }
}
