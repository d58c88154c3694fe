/*
 * Reads the Google Advertising ID once and passes it to AdIdCollector through a flow that emits a
 * single value whenever run is called.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.annotation.VisibleForTesting
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.flow.flow
import net.lantetix.phone.EtApplication

class LauncherInitAction(private val viewModel: LauncherViewModel) {
    suspend fun run() {
        adIdFlow()
            .collect(AdIdCollector)
    }

    private fun adIdFlow() = flow {
        val adId = getAdId()
        emit(adId)
    }

    private fun getAdId(): String {
        // Detect the Google Advertising ID.
        val adInfo = try {
            // Any throwable from this lookup becomes null, and null ends in the
            // AD_ID_NOT_AVAILABLE placeholder.
            AdvertisingIdClient.getAdvertisingIdInfo(EtApplication.appContext)
        } catch (e: Throwable) {
            null
        }
        return adInfo?.run {
            // When the user limits ad tracking, the placeholder is returned instead of the real
            // id.
            if (adInfo.isLimitAdTrackingEnabled) {
                AD_ID_NOT_AVAILABLE
            } else {
                adInfo.id
            }
        } ?: AD_ID_NOT_AVAILABLE
    }

    companion object {
        @VisibleForTesting
        const val AD_ID_NOT_AVAILABLE = "00000000-0000-0000-0000-000000000000"
    }
}
