package net.lantetix.module.common.utils

import androidx.annotation.MainThread

/**
 * A lifecycle-aware single call method wrapper class.
 * It will call one time and store the result as the value of supplied LiveData object
 */
class SingleCallLiveData : SingleLiveData<Unit>() {

    /**
     * Calls an event to set the value of the supplied mutable single LiveData
     */
    @MainThread
    fun call() {
        // The payload carries no data; setting the value is what notifies observers.
        value = Unit
    }
}
