/*
 * Decides whether to warn the user before content loads over a non-Wi-Fi connection, and publishes
 * the decision as a Boolean through loadingAlert. Lifecycle callbacks drive it: onStart registers
 * for connectivity changes and syncs state, onStop unregisters, and onResume checks again. Each
 * network change recomputes the decision in onChanged. The warning stays off once auto-loading on
 * mobile is allowed or once the shown flag in app preferences is set.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Intent
import android.net.NetworkInfo
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.IConnectivityViewModel
import net.lantetix.phone.common.etprovider.IEtConnectivityState
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConnectivityViewModel : ViewModel(), IConnectivityViewModel,
        IEtConnectivityState.IConnectivityChangeCallback,
        KoinComponent {
    private val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance(javaClass.simpleName)
    private val connectivityState: IEtConnectivityState by inject()
    private val preference: IEtPreference by inject()

    private val loadingAlertData: SingleLiveData<Boolean> = SingleLiveData()

    override val loadingAlert: LiveData<Boolean>
        get() = loadingAlertData

    override fun isAllowAutoLoading(): Boolean = preference.app().contentMobileLoading

    override fun markLoadingAlertShown() {
        // Setting this stored flag makes needShowLoadingAlert return false from then on, so the
        // alert is not raised again.
        preference.app().videoPlayerShouldShowNetworkWarning = true
    }

    override fun checkLoadingAlert() {
        // When auto-loading is allowed, nothing is published here at all.
        if (!isAllowAutoLoading()) {
            connectivityState.syncState()
            loadingAlertData.value = needShowLoadingAlert()
        }
    }

    /**
     * Example: flag unset, connected over mobile data and auto-loading off gives true; a Wi-Fi
     * link, no connection or a set flag gives false.
     */
    private fun needShowLoadingAlert(): Boolean =
            !preference.app().videoPlayerShouldShowNetworkWarning &&
                    connectWithNonWifi() &&
                    !isAllowAutoLoading()

    override fun onChanged(state: NetworkInfo.State?, previous: Int, current: Int) {
        etLog.d("state: $state, previous: $previous, current: $current")
        // The parameters are only logged; the decision is read again from current state.
        loadingAlertData.value = needShowLoadingAlert()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        checkLoadingAlert()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        connectivityState.addCallback(this)
        connectivityState.syncState()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        connectivityState.removeCallback(this)
    }

    override fun checkConnectivityChange(intent: Intent) {
        connectivityState.checkConnectivityChange(intent)
    }

    override fun connectWithNonWifi(): Boolean =
            connectivityState.isConnected() && !connectivityState.isWifiActive()
}
