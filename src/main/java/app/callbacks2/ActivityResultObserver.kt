/*
 * Binds a contract and callback, registered in the registry under one key, to a lifecycle. On
 * ON_START it stores a LaunchSyncCoroutine in registry.e and delivers any output already held
 * under the key in registry.f or registry.g. On ON_STOP it drops that entry, and on ON_DESTROY it
 * unregisters the key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ActivityResultObserver<I, O>(
    val registry: ActivityResultRegistry,
    val key: String,
    val callback: ActivityResultCallback<O>,
    val contract: ActivityResultContract<I, O>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_START == event) {
            registry.e[key] = LaunchSyncCoroutine(contract, callback)

            // Each held value is removed before the callback runs, so a later ON_START never
            // delivers it again.
            if (registry.f.containsKey(key)) {
                val output = registry.f[key] as O
                registry.f.remove(key)
                callback.onActivityResult(output)
            }

            val parcelable = BundleCompat.getParcelable(
                registry.g,
                key,
                ActivityResult::class.java
            )
            // If both registry.f and registry.g hold the key, the callback fires twice, with the
            // registry.f output first.
            if (parcelable != null) {
                registry.g.remove(key)
                // The raw result code and data go through the contract's parseResult before the
                // callback sees them.
                callback.onActivityResult(contract.parseResult(parcelable.resultCode, parcelable.data))
            }
        } else if (Lifecycle.Event.ON_STOP == event) {
            registry.e.remove(key)
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.unregister(key)
        }
    }
}
