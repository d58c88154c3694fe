/*
 * Turns KeyboardHeightProvider into a cold Flow: each collector gets its own popup, its states
 * arrive through the channel listener, the popup is dismissed when collection stops, and
 * consecutive equal states are dropped.
 */
@file:JvmName("KeyboardHeightProviderKt")

package net.lantetix.phone.helper

import android.view.View
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

fun keyboardStateFlow(
    logTag: String,
    activity: FragmentActivity,
    rootView: View
): Flow<KeyboardHeightProvider.KeyboardState> {
    return callbackFlow<KeyboardHeightProvider.KeyboardState> {
        val provider = KeyboardHeightProvider(activity, rootView, KeyboardStateListener(this))
        awaitClose { provider.dismiss() }
    }.distinctUntilChanged()
}
