/*
 * Wraps a CompositeDisposable and can tie it to a Lifecycle. When a Lifecycle is given, the
 * wrapper registers itself; on destroy it unregisters and disposes the container. disposeAll
 * clears the container and leaves it usable, while release disposes it for good, after which
 * isReleased returns true.
 */
package net.lantetix.phone.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class EtCompositeDisposable(
        private val compositeDisposable: CompositeDisposable,
        private val lifecycle: Lifecycle? = null
) : DefaultLifecycleObserver {

    init {
        lifecycle?.addObserver(this)
    }

    /**
     * A null disposable is ignored and null is returned; otherwise the result of add is returned.
     */
    fun add(disposable: Disposable?) = disposable?.let {
        compositeDisposable.add(it)
    }

    fun dispose(disposable: Disposable?) {
        if (disposable != null) {
            // RxJava's remove also disposes the removed item.
            compositeDisposable.remove(disposable)
        }
    }

    fun dispose(vararg disposables: Disposable) {
        for (disposable in disposables) {
            dispose(disposable)
        }
    }

    fun disposeAll() {
        compositeDisposable.clear()
    }

    fun isReleased(): Boolean {
        return compositeDisposable.isDisposed
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle?.removeObserver(this)
        release()
    }

    fun release() {
        compositeDisposable.dispose()
    }
}
