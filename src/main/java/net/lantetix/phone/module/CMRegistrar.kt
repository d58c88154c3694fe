/*
 * Registers the device for cloud messaging and keeps its push-notification and channel settings in
 * step with the server. registerCM checks for Play services and queues a one-time
 * EtRegistrationWorker through WorkManager; if Play services are missing, it only logs.
 * registerCMOnServer cancels any calls still pending, stores the new registration id in
 * CMPrefManager and then sends the push setting. Both server calls pass the same CompositeCall, so
 * a later registration can cancel them. A response body can carry a channel list, which
 * applyChannelSettings turns into a fixed-size 0/1 list that CMPrefManager stores.
 */
package net.lantetix.phone.module

import android.content.Context
import android.util.Log
import android.util.SparseIntArray
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.BuildConfig
import net.lantetix.phone.app.model.data.bean.toRegPush
import net.lantetix.phone.app.model.data.responsevo.RegPushRespVo
import net.lantetix.phone.app.model.repository.api.IPushApiModel
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.app.view.service.cloudmessage.ICMRegistrar
import net.lantetix.phone.app.view.service.worker.cm.EtRegistrationWorker
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.utils.EtDeviceUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CMRegistrar(context: Context) : KoinComponent, ICMRegistrar {

    companion object {
        private val TAG = CMRegistrar::class.java.simpleName

        /**
         * A device counts as registered once a non-empty registration id is stored;
         * registerNewsPushChannels returns early without one.
         */
        fun isRegisteredCM(): Boolean = CMPrefManager.getRegistrationId().isNotEmpty()

        /**
         * Register with remote server
         */
        fun registerCM(context: Context) {
            val googleApi = GoogleApiAvailability.getInstance()
            val isPlayAvailable = googleApi.isGooglePlayServicesAvailable(context)
            // Work is queued only on SUCCESS; every other result code is recorded as a non-fatal
            // log.
            if (isPlayAvailable == ConnectionResult.SUCCESS) {
                val registrationRequest = OneTimeWorkRequest.Builder(EtRegistrationWorker::class.java).build()
                WorkManager.getInstance(context).enqueue(registrationRequest)
            } else {
                EtNonFatalLog.log043_PlayServicesNotAvailable(
                        "Play Service is not supported: ${googleApi.getErrorString(isPlayAvailable)}")
                // Both branches write to logcat only in debug builds; nothing is shown to the user
                // in either case.
                if (googleApi.isUserResolvableError(isPlayAvailable)) {
                    if (BuildConfig.DEBUG)
                        Log.d(TAG, "resolvable play service error: $isPlayAvailable")
                } else {
                    if (BuildConfig.DEBUG)
                        Log.d(TAG, "unresolvable play service error: $isPlayAvailable")
                }
            }
        }

        // Converts the 1-based channel ids into a 0/1 flag list of fixed size
        fun applyChannelSettings(availableList: List<Int>) {
            // For example, ids [1, 3] set keys 0 and 2, giving [1,0,1,0,0,0,0,0,0,0]. Ids outside
            // 1..10 are stored in the array but never read, a duplicate sets the same key again,
            // and an empty list gives ten zeros.
            val newsCategories = 10
            val clist = ArrayList<Int>(newsCategories)
            SparseIntArray().run {
                for (item in availableList)
                    put(item - 1, 1)
                for (i in 0 until newsCategories) {
                    // A missing key returns -1, so any slot that was not set becomes 0.
                    val v = get(i, -1)
                    if (v == 1) {
                        clist.add(v)
                    } else {
                        clist.add(0)
                    }
                }
            }
            CMPrefManager.syncChannels(clist)
        }
    }

    /**
     * The application context is kept instead of the one passed in, so this long-lived object does
     * not keep a shorter-lived context, such as an activity, alive.
     */
    var context: Context = context.applicationContext

    /**
     * Both server calls go through this one instance, which lets cancelAll in registerCMOnServer
     * stop either of them.
     */
    private val compositeCall = CompositeCall()

    private val preferenceLazy = inject<IEtPreference>()

    /**
     * Koin resolves the model lazily on the first getPushApiModel call and passes TAG to it as a
     * parameter.
     */
    private val pushApiLazy = inject<IPushApiModel>(parameters = { parametersOf(TAG) })
    private fun getPushApiModel(): IPushApiModel = pushApiLazy.value

    override fun registerCMOnServer(regId: String, isNewsPushEnabled: Boolean) {
        // Cancelling first stops calls from an earlier registration from overwriting settings
        // after the new id is stored; their onFailure returns early because the call is cancelled.
        compositeCall.cancelAll()
        CMPrefManager.setRegistrationId(regId)
        registerNewsPushSetting(EtStringUtils.buildReqTag("test_push_settings"), isNewsPushEnabled)
    }

    override fun registerNewsPushChannels(reqTag: String, binarySettings: List<Int>) {
        if (!isRegisteredCM()) {
            return
        }
        // The caller's channels are stored before the request, so they stay even if the call
        // fails; a response with a channel list replaces them.
        CMPrefManager.syncChannels(binarySettings)
        // The enable flag comes from the stored preference, sent as "1" or "0".
        val pushEnabledParam = if (preferenceLazy.value.push().pushNotification) "1" else "0"
        val registerListener = object : Callback<RegPushRespVo> {
            override fun onFailure(call: Call<RegPushRespVo>, t: Throwable) {
                // Ignores cancellations, which is what cancelAll produces.
                if (call.isCanceled) {
                    return
                }
                val resp = null as? RegPushRespVo
                val channel = resp?.channel
                if (t == null && channel != null) {
                    CMRegistrar.applyChannelSettings(channel)
                }
            }

            // A null body or a null channel list leaves the stored channels unchanged.
            override fun onResponse(call: Call<RegPushRespVo>, response: Response<RegPushRespVo>) {
                (response.body() as? RegPushRespVo)?.channel?.let { ch ->
                    CMRegistrar.applyChannelSettings(ch)
                }
            }
        }
        val data = IPushApiModel.RegistrationData(
                cid = EtDeviceUtils.getIdentifier(context),
                enablePush = pushEnabledParam,
                reqTag = reqTag,
                compositeCall = compositeCall,
                callback = registerListener)
        getPushApiModel().registerPushChannels(data)
    }

    override fun registerNewsPushSetting(reqTag: String, isPushEnabled: Boolean) {
        val pushEnabledParam = if (isPushEnabled) "1" else "0"
        val registerListener = object : Callback<RegPushRespVo> {

            override fun onFailure(call: Call<RegPushRespVo>, t: Throwable) {
                if (call.isCanceled) {
                    return
                }

                val pushSettings = preferenceLazy.value.push()

                // Only logs under the request tag; the stored preferences and channels stay as
                // they were.
                EtLog.e(reqTag, "[handleRegisterResponse]: ${t?.message}")
            }

            override fun onResponse(call: Call<RegPushRespVo>, response: Response<RegPushRespVo>) {
                val pushResp = response.body() as? RegPushRespVo

                val pushSettings = preferenceLazy.value.push()

                // The stored push flag changes only when the response has a body, so a failed or
                // empty call keeps the previous value.
                if (pushResp != null) {
                    val regPushInfo = pushResp.toRegPush()
                    pushSettings.pushNotification = "1" == pushEnabledParam

                    // The channel list from the converted response replaces the stored channels in
                    // the 0/1 form.
                    applyChannelSettings(regPushInfo.channel)
                } else {
                    EtLog.e(reqTag, "[handleRegisterResponse]: null")
                }
            }
        }
        val data = IPushApiModel.RegistrationData(
                cid = EtDeviceUtils.getIdentifier(context),
                enablePush = pushEnabledParam,
                reqTag = reqTag,
                compositeCall = compositeCall,
                callback = registerListener)
        // Unlike registerNewsPushChannels, this call goes through register and needs no stored
        // registration id.
        getPushApiModel().register(data)
    }
}
