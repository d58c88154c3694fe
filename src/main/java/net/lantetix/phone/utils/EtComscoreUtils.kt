/*
 * Configures and starts comScore analytics with first-party ID labels, and refreshes those labels
 * later. initSdk registers a publisher client whose persistent labels come from getFirstPartyData,
 * then starts the SDK and sets sdkInitialized. update1PData does nothing until that flag is set.
 * After that it rewrites the same two labels on the existing publisher configuration, so it must
 * follow a successful initSdk.
 */
package net.lantetix.phone.utils

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import app.callbacks3.FpData
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object EtComscoreUtils : KoinComponent {
    private val memberProvider: IEtMemberX by inject()
    private val appDataProvider: IEtAppData by inject()

    private const val PUBLISHER_ID = "COMSCORE_PUBLISHER_ID"

    var sdkInitialized: Boolean = false
        private set

    /**
     * A logged-in user is identified by a SHA-256 hash of the user id tagged "li"; otherwise by a
     * hash of the device id tagged "lo".
     */
    private fun getFirstPartyData(): FpData {
        val (fpType, fpId) = if(memberProvider.isLogin()) {
            "li" to CryptoUtil.encrypt(CryptoUtil.ENCRYPT.SHA256, memberProvider.getUserId())
        } else {
            "lo" to CryptoUtil.encrypt(CryptoUtil.ENCRYPT.SHA256, appDataProvider.deviceId)
        }
        // The hash result must be non-null here, or the !! throws.
        return FpData(fpId!!, fpType)
    }

    fun initSdk(applicationContext: Context) {
        // Repeated calls after a successful start are ignored.
        if (sdkInitialized) return

        try {
            val configuration = Analytics.getConfiguration()
            configuration.addClient(PublisherConfiguration.Builder()
                .publisherId(PUBLISHER_ID)
                .persistentLabels(getFirstPartyData().let{ fpData ->
                    hashMapOf(
                        "cs_fpid" to fpData.fpId,
                        "cs_fpit" to fpData.fpIt,
                        "cs_fpdm" to "*null",
                        "cs_fpdt" to "*null",
                    )
                })
                .build())
            configuration.setApplicationName(applicationContext.getString(R.string.product_comscore_application_label))
            Analytics.start(applicationContext)

            // Only set after Analytics.start returns, so a failure leaves it false and a later
            // initSdk call tries again.
            sdkInitialized = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun update1PData() {
        if (!sdkInitialized) return

        val fpData = getFirstPartyData()

        // Fetches the client registered in initSdk by the same publisher id.
        val config: PublisherConfiguration = Analytics.getConfiguration().getPublisherConfiguration(PUBLISHER_ID)
        config.setPersistentLabel("cs_fpid", fpData.fpId)
        config.setPersistentLabel("cs_fpit", fpData.fpIt)

        // Reports a hidden event after the labels change, without a visible page view.
        Analytics.notifyHiddenEvent()

        memberProvider.isLogin()
    }
}
