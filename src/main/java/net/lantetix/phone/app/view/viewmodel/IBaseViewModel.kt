/*
 * Gives view models empty lifecycle callbacks and Koin access, so implementers override only the
 * events they need.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.component.KoinComponent

interface IBaseViewModel : DefaultLifecycleObserver, KoinComponent {

    /**
     * Each default body is empty, so a callback that is not overridden does nothing.
     */
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
