package livedata

import androidx.lifecycle.Observer
import net.lantetix.module.common.utils.SingleLiveData

/**
 * Passes a value on to [observer] only when [liveData] marked it pending for [tag], so each value
 * reaches each observer once.
 */
class SingleObserverWrapper<T>(
    private val liveData: SingleLiveData<T>,
    private val tag: Int,
    private val observer: Observer<in T>
) : Observer<T> {
    override fun onChanged(value: T) {
        if (liveData.pendingFlags[tag]?.compareAndSet(true, false) == true) {
            observer.onChanged(value)
        }
    }
}
