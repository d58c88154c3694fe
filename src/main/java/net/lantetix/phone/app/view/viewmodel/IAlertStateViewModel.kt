/*
 * Contract for view models exposing an alert state as observable Int codes.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface IAlertStateViewModel {

    val alertState : LiveData<Int>

    companion object {
        const val UNSET = 0
        const val RENEW = 1
        const val NETWORK_ERROR = 2
        const val SYSTEM_ERROR = 3

        // SOURCE retention keeps Type at compile time only, out of the bytecode.
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }
}
