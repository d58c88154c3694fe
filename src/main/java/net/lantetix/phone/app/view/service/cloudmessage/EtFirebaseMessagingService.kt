/*
 * Receives Firebase messages and token refreshes. Each data message is parsed through
 * NotificationRespVo into a bean and passed to CloudMessageUtils with the sender id. A new token
 * is saved through CMPrefManager, registered on the server with the stored push notification
 * setting, and then announced by a local broadcast.
 */
package net.lantetix.phone.app.view.service.cloudmessage

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.Lazy
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.responsevo.NotificationRespVo
import net.lantetix.phone.app.model.data.responsevo.toNotification
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.CMRegistrar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EtFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    private val logTag: String = this::class.java.simpleName

    private val preference: Lazy<IEtPreference> = inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val from = remoteMessage.from

        // Handle incoming message
        val bean = NotificationRespVo(remoteMessage.data).toNotification()
        CloudMessageUtils.analyzeReceivedMessages(this, logTag, bean, from)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
    }

    override fun onSendError(msgId: String, e: Exception) {
        super.onSendError(msgId, e)
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        // isExist only feeds the log line; a blank token is still saved and registered.
        val isExist = refreshedToken.isNotBlank()
        EtLog.cd(logTag, "[onTokenRefresh] Refreshed token exist: $isExist token: $refreshedToken")

        // Save CM token
        CMPrefManager.setRegistrationId(refreshedToken)
        registerCMAndNewsCount(refreshedToken)
    }

    private fun registerCMAndNewsCount(registeredCMId: String) {
        val pushNotification = preference.value.push().pushNotification
        CMRegistrar(this@EtFirebaseMessagingService)
            .registerCMOnServer(registeredCMId, pushNotification)

        // The broadcast is sent right after the server registration call, with this service's
        // hashCode as the third argument.
        sendLocalBroadcast(this@EtFirebaseMessagingService,
            Intent("event_id_cm_token_registered"),
            hashCode())
    }
}
