/*
 * Keeps the cloud-message registration token and the push channel switches in the injected
 * preference store. Token reads go to FirebaseMessaging. One read blocks until the token task
 * ends. The other returns a ready token at once; if the token is not ready, it returns the stored
 * token while listeners save the late result through setRegistrationId. Channel switches are
 * written as a JSON list and read back with the brackets removed.
 */
package net.lantetix.phone.app.view.service.cloudmessage

import androidx.annotation.WorkerThread
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.ExecutionException
import kotlin.Lazy
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CMPrefManager : KoinComponent {

    private val logTag: String = this::class.java.simpleName

    /**
     * Koin resolves this on the first .value access, so the container must be started before any
     * preference method runs.
     */
    private val preference: Lazy<IEtPreference> = inject()

    @WorkerThread
    fun getRegistrationIdOnBlockingThread(): String? {
        var token: String? = null
        try {
            val task = FirebaseMessaging.getInstance().token
            // Tasks.await blocks this thread until the token task ends; on failure or interruption
            // the error is logged and null is returned.
            token = Tasks.await(task)
        } catch (e: ExecutionException) {
            EtNonFatalLog.log053_GetRegistrationId(e)
        } catch (e: InterruptedException) {
            EtNonFatalLog.log053_GetRegistrationId(e)
        }

        EtLog.cd(logTag, "[getRegistrationIdOnBlockingThread] $token")

        return token
    }

    fun getRegistrationId(): String {
        val regId = try {
            with(FirebaseMessaging.getInstance().token) {
                if (isSuccessful) {
                    result
                } else {
                    // The token is not ready yet; listen for the pending result
                    addOnCanceledListener { EtLog.cd(logTag, "[getRegistrationId] canceled") }
                        .addOnFailureListener { EtNonFatalLog.log053_GetRegistrationId(it) }
                        .addOnSuccessListener { setRegistrationId(it) }
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            EtNonFatalLog.log053_GetRegistrationId(e)
            null
        }

        // Null and blank ids both fall back to the stored token: for null, regId?.isBlank() is
        // null, and null != false is true.
        return if (regId?.isBlank() != false) {
            preference.value.cloudMessage().cmToken
        } else {
            // A fresh non-blank token overwrites the stored one, so later fallbacks see it.
            setRegistrationId(regId)
            regId
        }
    }

    fun setRegistrationId(registrationId: String) {
        preference.value.cloudMessage().cmToken = registrationId
    }

    fun getNotificationChannelsStr(): String {
        val regex = Regex("[\\[\\]]")
        // Both square brackets are removed, so a stored "[1,0,1]" is returned as "1,0,1".
        return preference.value.push().pushChannelSwitch.replace(regex, "")
    }

    fun syncChannels(binarySettings: List<Int>) {
        // If toJson returns null, the stored switch string is left unchanged.
        EtGsonUtils.toJson(binarySettings)?.let {
            preference.value.push().pushChannelSwitch = it
        }
    }
}
