package net.lantetix.phone.kotlin.extension

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value of the [MutableLiveData] to the given [value] or posts a message if the operation is invoked on a
 * background thread.
 *
 * @param value The new [value] for this [MutableLiveData]
 */
fun <T> MutableLiveData<T>.setOrPostValue(value: T) {
    // setValue applies synchronously; postValue is deferred, and rapid posts keep only the latest
    // value.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        setValue(value)
    } else {
        postValue(value)
    }
}
