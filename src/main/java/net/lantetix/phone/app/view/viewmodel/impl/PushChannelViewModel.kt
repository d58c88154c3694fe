/*
 * Keeps the push channel list for a screen. getPushChannels publishes a list it is given, or else
 * fetches one through RequestPushChannelsFlow; that flow saves non-empty API results to
 * preferences and falls back to the saved copy when the API list is empty. Every published list
 * gets a separator entry at index 0 and reaches channelListResult as Success. Channel on/off
 * states are stored in preferences as a JSON list of 0/1 ints. registerPushChannels writes the UI
 * toggles into that list by position and hands it to the registrar.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.repository.api.IPushApiModel
import net.lantetix.phone.app.view.service.cloudmessage.ICMRegistrar
import net.lantetix.phone.app.view.viewmodel.IPushChannelViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class PushChannelViewModel : ViewModel(), IPushChannelViewModel, KoinComponent {

    @JvmField val logTag = "PushChannelViewModel"
    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The log tag is passed to the injected API model as a Koin parameter.
     */
    private val apiModel: IPushApiModel by inject { parametersOf(logTag) }
    private val preferences: IEtPreference.IPushPref by lazy { get() }

    override val channelListResult = MutableLiveData<IPushChannelViewModel.ChannelListResult>()

    internal fun getCachedChannels(): List<GetPushChannelRespVo.PushChannel>? {
        // Reads back what saveChannelsToPrefence stored; the collector uses this only when the API
        // returns an empty list.
        return EtGsonUtils.fromJson<List<GetPushChannelRespVo.PushChannel>>(preferences.pushChannelInfo, object : TypeToken<List<GetPushChannelRespVo.PushChannel>>() {}.type)
    }

    internal fun saveChannelsToPrefence(value: List<GetPushChannelRespVo.PushChannel>) {
        // Preferences stay unchanged when serialization yields null.
        EtGsonUtils.toJson(value)?.also {
            preferences.pushChannelInfo = it
        }
    }

    fun publishChannelList(data: List<PushChannelBean>) {
        val channelList = mutableListOf<PushChannelBean>()
        channelList.addAll(data)
        // The separator goes in after copying, so the caller's list is not modified; three
        // channels publish as four entries.
        channelList.add(0, PushChannelBean(0, "").apply { isSeparator = true })
        channelListResult.value = IPushChannelViewModel.ChannelListResult.Success(channelList)
    }

    fun getNotificationChannelSettings(): List<Int> {
        // A null parse result becomes an empty list, which leaves the collector with no channels
        // and makes registerPushChannels return early.
        return EtGsonUtils.fromJson<ArrayList<Int>>(preferences.pushChannelSwitch, object : TypeToken<List<Int>>() {}.type) ?: emptyList()
    }

    override fun getPushChannels(cachedChannels: List<PushChannelBean>?) {
        // A non-empty list skips the network; null or empty starts a request.
        if (!cachedChannels.isNullOrEmpty()) {
            publishChannelList(cachedChannels)
        } else {
            requestPushChannels()
        }
    }

    // Loads the channels from the API (falling back to the cached ones) and publishes them
    private fun requestPushChannels() {
        viewModelScope.launch {
            // Errors, including the collector's empty-channel exception, are only logged, and
            // nothing is published.
            RequestPushChannelsFlow(apiModel.getPushChannelsFlow("get_push_channels"), this@PushChannelViewModel).setupForLoading()
                .catch { e -> EtLog.e(logTag, "[requestPushChannels] ${e.message}") }
                .collect { publishChannelList(it) }
        }
    }

    override fun registerPushChannels(cmRegistrar: ICMRegistrar, settings: List<PushChannelBean>?) {
        if (!settings.isNullOrEmpty()) {
            // The stored list is the base, so positions past the toggles keep their saved values.
            val binarySettings = getNotificationChannelSettings().toMutableList()
            if (binarySettings.isEmpty()) {
                EtLog.e(logTag, "[registerPushChannels] binarySettings is empty")
                return
            }
            // Separators are dropped so indices line up with the stored settings, and only the
            // first binarySettings.size channels are written; settings [1,1,0] with toggles
            // [off,on] give [0,1,0].
            settings.filter { channel -> !channel.isSeparator }
                .take(binarySettings.size)
                .forEachIndexed { index, pushChannelBean ->
                    binarySettings[index] = if (pushChannelBean.isEnabled) 1 else 0
                }

            cmRegistrar.registerNewsPushChannels("test_push_settings", binarySettings)
        }
    }
}
