/*
 * Contract for a view model that reacts to connectivity broadcasts and decides whether automatic
 * loading is allowed, exposing a loading alert as observable state.
 */
package net.lantetix.phone.app.view.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData

interface IConnectivityViewModel : IBaseViewModel {

    val loadingAlert: LiveData<Boolean>

    fun connectWithNonWifi(): Boolean

    fun markLoadingAlertShown()

    fun checkLoadingAlert()

    fun isAllowAutoLoading(): Boolean

    fun checkConnectivityChange(intent: Intent)
}
