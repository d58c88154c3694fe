/*
 * Tracks, per observer, whether a new value is pending. observe wraps each observer in a
 * SingleObserverWrapper keyed by the observer's hashCode and registers only the wrapper with
 * LiveData. setValue raises every pending flag before dispatching, and the remove methods drop the
 * wrapper and its flag together, so both maps always share the same keys.
 */
package net.lantetix.module.common.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import livedata.SingleObserverWrapper

/**
 * DESC: 一般 LiveData 每当有注册变更资料观察者时，若 Activity 有所变更，
 *       却也会同步更新到新的 Activity 上。
 *       这里为每个观察者记录是否有待处理的新资料。
 */
open class SingleLiveData<T> : MutableLiveData<T>() {

    val pendingFlags = HashMap<Int, AtomicBoolean>()
    val wrappedObservers = HashMap<Int, Observer<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Keys come from hashCode, so two observers with equal hash codes overwrite each other's
        // flag and wrapper entries.
        val tag = observer.hashCode()
        // The flag starts false; only a later setValue raises it.
        pendingFlags[tag] = AtomicBoolean(false)
        val wrapper = SingleObserverWrapper(this, tag, observer)
        wrappedObservers[tag] = wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        var tag: Int? = null
        val wrapper: Observer<in T>?
        // 如果本来就是 SingleObserverWrapper
        if (observer is SingleObserverWrapper<*>) {
            // A wrapper is found by value, which means a linear scan over the map.
            tag = wrappedObservers.filterValues { it == observer }.keys.firstOrNull()
            wrapper = observer
        } else {
            // A raw observer reaches its wrapper through the same hashCode key that observe
            // stored.
            tag = observer.hashCode()
            wrapper = wrappedObservers[tag]
        }
        wrapper?.let { super.removeObserver(it) }
        tag?.let {
            wrappedObservers.remove(it)
            pendingFlags.remove(it)
        }
    }

    /**
     * 移除该 owner 的 listener 并清空表格
     */
    override fun removeObservers(owner: LifecycleOwner) {
        super.removeObservers(owner)
        // Clears the tables for every observer, not only the ones belonging to this owner.
        wrappedObservers.clear()
        pendingFlags.clear()
    }

    @MainThread
    override fun setValue(value: T?) {
        // Flags are raised before super.setValue, which dispatches synchronously to active
        // observers, so each flag is already set when dispatch reaches its wrapper.
        for (flag in pendingFlags.values) {
            flag.set(true)
        }
        super.setValue(value)
    }

}
