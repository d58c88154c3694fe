/*
 * Builds the generic settings screen's item list and handles logout, image cache clearing,
 * developer-option unlocking and push channel display. refreshSettings runs a chain of add*
 * helpers over one mutable list and publishes the result through settingList. Push channels come
 * from pushApiModel's flow. handleGetPushChannels stores non-empty replies in preferences and
 * falls back to that cache when a reply is empty, and updatePushChannelSettings then applies the
 * stored switch flags by position. developEntryTappedCount is shared by onResume,
 * setDevelopOptions and addDevelopOptions, and the develop section is built only while it is at or
 * below zero.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.view.viewmodel.IGenericSettingsViewModel.PushChannelState
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.bean.SettingItemBean
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.toPushChannels
import net.lantetix.phone.app.model.repository.api.IPushApiModel
import net.lantetix.phone.app.model.repository.models.INotificationModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.viewmodel.IGenericSettingsViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.SettingsHelper
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtAppController
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * notificationManagerCompat is supplied when Koin creates the view model and is only forwarded as
 * a parameter when notificationModel is injected.
 */
@KoinViewModel
class GenericSettingsViewModel(
    @InjectedParam notificationManagerCompat: NotificationManagerCompat
) : ViewModel(), IGenericSettingsViewModel, KoinComponent {

    val logTag = "GenericSettingsViewModel"
    private val preference: IEtPreference by inject()
    private val appData: IEtAppData by inject()
    private val memberService: IEtMemberX by inject()
    val stringRes: IEtStringRes by inject()

    /**
     * Each repository and model is resolved lazily on first use, with logTag passed as a Koin
     * parameter.
     */
    private val memberXRepository: IMemberXRepository by inject { parametersOf(logTag) }

    private val bookmarkRepository: IBookmarkRepository by inject { parametersOf(logTag) }

    private val pushApiModel: IPushApiModel by inject {
        parametersOf(logTag)
    }
    private val notificationModel: INotificationModel by inject {
        parametersOf(logTag, notificationManagerCompat)
    }
    /**
     * Holds the logout subscription, so onCleared can dispose it if the view model goes away while
     * logout is still running.
     */
    private var memberDisposable: Disposable? = null

    /**
     * Built from a fixed tag and this instance's hashCode, and passed as the request tag to
     * getPushChannelsFlow.
     */
    internal val reqTagPushChannels: String = EtStringUtils.appendTags(
        "get_push_channels",
        this.hashCode()
    )
    /**
     * Lazy, so stringRes is resolved only when channel settings are first read or refreshed.
     */
    private val pushChannelId: String by lazy {
        stringRes.toString(R.string.notification_channel_id_default)
    }

    /**
     * Replaced only by handleGetPushChannels, with a sorted list. While it is empty, each onResume
     * requests the channels again.
     */
    override var pushChannels: List<PushChannelBean> = emptyList()
        internal set
    override val pushChannelState = SingleLiveData<PushChannelState>()
    override val enabledPushChannelNames = SingleLiveData<String>()
    override val isLoading = SingleLiveData<Boolean>()
    override val settingList: SingleLiveData<List<SettingItemBean>> = SingleLiveData()
    override val updatePushSettings: SingleCallLiveData = SingleCallLiveData()
    override val clearGlideCacheFinished: SingleCallLiveData = SingleCallLiveData()
    /**
     * Counts down taps toward revealing the develop section. Zero or below means the section is
     * shown.
     */
    private var developEntryTappedCount: Int = 0

    /**
     * viewModelScope resumes on the main thread after withContext, so clearGlideCacheFinished
     * fires on the main thread once the disk cache is empty.
     */
    override fun clearGlideCache(context: Context) {
        viewModelScope.launch {
            // Glide's disk cache may only be cleared off the main thread
            withContext(Dispatchers.IO) {
                Glide.get(context).clearDiskCache()
            }
            clearGlideCacheFinished.call()
        }
    }

    /**
     * Does nothing when no member is logged in. The logout chain raises isLoading when it is
     * subscribed, and finishLogoutRefresh runs on success, error or dispose. The bookmark
     * deletions run next to it and do not wait for it.
     */
    override fun logout() {
        if (memberService.isLogin()) {
            memberDisposable = memberXRepository.logout()
                .async()
                .doOnSubscribe { isLoading.value = true }
                .doFinally { finishLogoutRefresh() }
                .subscribe()

            val deleteBookmarkLocalDataFlow = bookmarkRepository.deleteAllLocalData()
                .async()
                .toObservable()
                .asFlow()
            val deleteBookmarkContentProgressFlow = bookmarkRepository.deleteAllLocalProgramDataFlow()
            // zip collects both deletion flows together and pairs their emissions, discarding the
            // values. It ends as soon as either flow completes.
            deleteBookmarkLocalDataFlow.zip(deleteBookmarkContentProgressFlow) { _, _ -> }
                .launchIn(viewModelScope)
        }
    }

    override fun onCleared() {
        memberDisposable?.dispose()
    }

    /**
     * Sends the default channel's current settings together with the tapped position, so the
     * observer can tell which row raised the event.
     */
    override fun onPushSwitchClick(clickedPosition: Int) {
        pushChannelState.value = PushChannelState(
            notificationModel.getChannelSettings(pushChannelId),
            clickedPosition
        )
    }

    /**
     * With the China filter on, the counter is forced to 0 so the develop section stays visible.
     * Otherwise it restarts at DEVELOP_ENTRY_TAPPED_TIMES.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (preference.develop().devContentChinaFilter) {
            developEntryTappedCount = 0
        } else {
            resetDevelopTappedCount()
        }
        refreshSettings()
        // Channels are fetched only while none are loaded. Later resumes only re-apply the stored
        // switch flags.
        if (EtAppController.isFeaturePushChannelEnabled()) {
            if (pushChannels.isEmpty()) {
                requestPushChannels()
            } else {
                updatePushChannelSettings()
            }
        }
    }

    override fun refreshSettings() {
        // The innermost call runs first, so screen order is avatar, push, app, member, player,
        // about, develop, debug, last group and footer. Each helper appends to the same list.
        settingList.value = addFooter(
            addLastGroupSettings(
                addDebugInfos(
                    addDevelopOptions(
                        addAboutEtNews(
                            addPlayerSettings(
                                addMemberSettings(
                                    addAppSettings(
                                        addPushSettings(
                                            addAvatar(mutableListOf())
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            )
        )

        // The channel settings are refreshed before updatePushSettings fires, so observers read
        // current values.
        notificationModel.refreshSettings(pushChannelId)
        updatePushSettings.call()
    }

    override fun requestPushChannels() {
        viewModelScope.launch {
            // A failed request hands on an empty list, so the cached channels are shown.
            pushApiModel.getPushChannelsFlow(reqTagPushChannels)
                .catch { emit(emptyList()) }
                .collect(GenericPushChannelCollector(this@GenericSettingsViewModel))
        }
    }

    override fun resetShowcases() {
        preference.showcase().editor.clear()
    }

    /**
     * A show tap counts down by one and rebuilds only when the count reaches exactly 0. With the
     * count at 15, the fifteenth tap reveals the section, and a sixteenth moves it to -1 without a
     * rebuild.
     */
    override fun setDevelopOptions(show: Boolean) {
        if (show) {
            developEntryTappedCount--
            if (developEntryTappedCount != 0) return
        } else {
            // Hiding turns off the China filter and restarts the counter. It rebuilds only if the
            // section was visible (count at or below 0), so the section disappears.
            preference.develop().devContentChinaFilter = false
            val needsRefresh = developEntryTappedCount <= 0
            resetDevelopTappedCount()
            if (!needsRefresh) return
        }
        refreshSettings()
    }

    /**
     * Each contact or fan entry is added only when its apiList value is non-blank. The tutorial
     * entry also needs the tutorial feature flag.
     */
    private fun addAboutEtNews(items: MutableList<SettingItemBean>): MutableList<SettingItemBean> {
        with(SettingsHelper) {
            items.apply {
                add(createSeparatorItem(R.string.generic_settings_about))
                add(createAppVersionItem())
                add(createChromeVersionItem())
                if (appData.apiList.constEtExposeTel.isNotBlank()) {
                    add(createSimpleItem(R.string.generic_settings_expose_call))
                }
                if (appData.apiList.constEtExposeEmail.isNotBlank()) {
                    add(createSimpleItem(R.string.generic_settings_expose_mail))
                }

                if (EtAppController.isFeatureTutorialSupported() && appData.apiList.rsTutorial.isNotBlank()) {
                    add(createFeatureTutorialItem())
                }
                if (appData.apiList.constCustomerServiceEmail.isNotBlank()) {
                    add(createSimpleItem(R.string.generic_settings_contact_us))
                }
                if (appData.apiList.constFbFansId.isNotBlank()) {
                    add(createSimpleItem(R.string.generic_settings_fans))
                }

            }
        }

        return items
    }

    private fun addAppSettings(items: MutableList<SettingItemBean>): MutableList<SettingItemBean> {
        with(SettingsHelper) {
            items.apply {
                add(createSeparatorItem(R.string.generic_settings_app_setup))
                add(createFontSizeItem())
                add(createRestrictedTipItem())
            }
        }

        return items
    }

    private fun addAvatar(items: MutableList<SettingItemBean>): MutableList<SettingItemBean> {
        items.add(
            SettingsHelper.createMemberItem()
        )

        return items
    }

    private fun addDebugInfos(items: MutableList<SettingItemBean>): MutableList<SettingItemBean> {
        return items
    }

    /**
     * The separator and the China filter item appear only after the counter reaches zero, and the
     * filter item is left out when CountryCodeUtils.isDefaultCN() is true.
     */
    private fun addDevelopOptions(items: MutableList<SettingItemBean>): MutableList<SettingItemBean> {
        if (developEntryTappedCount <= 0) {
            with(SettingsHelper) {
                items.add(createSeparatorItem(R.string.generic_settings_develop))
                if (!CountryCodeUtils.isDefaultCN()) items.add(createChinaFilterItem())
            }
        }

        return items
    }

    private fun addFooter(items: MutableList<SettingItemBean>): MutableList<SettingItemBean> {
        items.add(
            SettingsHelper.createFooterItem()
        )

        return items
    }

    /**
     * Clear cache is always listed. Member deletion and logout are listed only for a logged-in
     * member, so the rebuild after logout drops them once memberService reports logged out.
     */
    private fun addLastGroupSettings(items: MutableList<SettingItemBean>): MutableList<SettingItemBean> {
        with(SettingsHelper) {
            items.apply {
                add(createSeparatorItem(R.string.generic_settings_separator))

                add(createSimpleItem(R.string.generic_settings_clear_cache))

                if (memberService.isLogin()) {
                    add(createSimpleItem(R.string.generic_settings_request_del_member))
                    add(createSimpleItem(R.string.generic_settings_logout))
                }
            }
        }

        return items
    }

    private fun addMemberSettings(items: MutableList<SettingItemBean>): MutableList<SettingItemBean> {
        with(SettingsHelper) {
            items.apply {
                add(createSeparatorItem(R.string.generic_settings_member_settings))
                if (canShowNoAdSetting()) {
                    add(createNoAdItem())
                }
                add(createServiceTermItem())
                add(createPrivacyPolicyItem())
            }
        }

        return items
    }

    private fun addPlayerSettings(items: MutableList<SettingItemBean>): MutableList<SettingItemBean> {
        with(SettingsHelper) {
            items.apply {
                items.add(createSeparatorItem(R.string.generic_settings_group_intelligent_function))
                items.add(createMobileLoadingItem())
            }
        }
        return items
    }

    private fun canShowNoAdSetting() =
        EtAppController.isNoAdSettingSupported() && preference.premium().displayNoAdSetting

    /**
     * The channel item's subtitle uses the names in pushChannels at build time, which is empty
     * until channels have loaded.
     */
    private fun addPushSettings(items: MutableList<SettingItemBean>): MutableList<SettingItemBean> {
        with(SettingsHelper) {
            items.apply {
                add(createSeparatorItem(R.string.generic_settings_push_setup))
                add(createPushNotificationItem())
                if (EtAppController.isFeaturePushChannelEnabled()) {
                    add(createPushChannelItem(getPushChannelNames()))
                }
                addPushSystemSettings(this@apply)
            }
        }
        return items
    }

    /**
     * When EtEnvironment.isAtLeastVersionO is true, one system-settings entry replaces the
     * separate sound, vibration and light items.
     */
    private fun addPushSystemSettings(items: MutableList<SettingItemBean>) {
        if (EtEnvironment.isAtLeastVersionO) {
            items.add(SettingsHelper.createNotificationSystemSettingItem())
        } else {
            with(SettingsHelper) {
                items.apply {
                    add(createNotificationSoundItem())
                    add(createNotificationVibrationItem())
                    add(createNotificationLightItem())
                }
            }
        }
    }

    /**
     * Reads the JSON that handleGetPushChannels stored. The result can be null, and the caller
     * turns that into an empty list.
     */
    private fun getCachedChannels(): List<GetPushChannelRespVo.PushChannel>? {
        val type = object : TypeToken<List<GetPushChannelRespVo.PushChannel>>() {}.type
        return EtGsonUtils.fromJson(preference.push().pushChannelInfo, type)
    }

    /**
     * Switch flags are stored as a JSON list of ints, where 1 means on and any other value off. A
     * missing value gives an empty list.
     */
    private fun getNotificationChannelSettings(): List<Int> {
        val type = object : TypeToken<List<Int>>() {}.type
        return EtGsonUtils.fromJson<List<Int>>(preference.push().pushChannelSwitch, type).orEmpty()
    }

    /**
     * For example, enabled channels titled A and B give "A、B", and no enabled channel gives an
     * empty string.
     */
    private fun getPushChannelNames(): String {
        return pushChannels.filter { it.isEnabled }
            .joinToString(CHANNEL_NAME_SEPARATOR) { it.title }
    }

    private fun resetDevelopTappedCount() {
        this.developEntryTappedCount = DEVELOP_ENTRY_TAPPED_TIMES
    }

    /**
     * Flags are applied by position, and the beans in pushChannels are changed in place. With
     * three channels and flags [1, 0], channel 0 is enabled, channel 1 is disabled and channel 2
     * keeps its current state.
     */
    private fun updatePushChannelSettings() {
        val channels = pushChannels
        val channelsStatus = getNotificationChannelSettings()
        for (index in 0 until min(channels.size, channelsStatus.size)) {
            channels[index].isEnabled = (1 == channelsStatus[index])
        }
        enabledPushChannelNames.value = getPushChannelNames()
    }

    /**
     * Called from the logout chain's doFinally. It rebuilds the list before clearing isLoading.
     */
    internal fun finishLogoutRefresh() {
        refreshSettings()
        isLoading.value = false
    }

    /**
     * A non-empty reply is saved as JSON, or as an empty string when toJson gives null, and then
     * used. An empty reply falls back to the cache. If both are empty, pushChannels and the
     * published names are left unchanged.
     */
    fun handleGetPushChannels(channelList: List<GetPushChannelRespVo.PushChannel>) {
        val channels: List<GetPushChannelRespVo.PushChannel> = channelList.let {
            if (it.isEmpty()) {
                getCachedChannels().orEmpty()
            } else {
                val cachedInfo = EtGsonUtils.toJson(channelList)
                preference.push().pushChannelInfo = cachedInfo.orEmpty()
                channelList
            }
        }
        if (channels.isNotEmpty()) {
            // Channels are ordered by PushChannelBean's natural order before the stored flags are
            // applied, so each flag position refers to the sorted list.
            pushChannels = channels.toPushChannels().sorted()
            updatePushChannelSettings()
        }
    }

    companion object {
        /**
         * Number of show taps needed to reveal the develop section.
         */
        val DEVELOP_ENTRY_TAPPED_TIMES = 15
        /**
         * Joins enabled channel titles in the channel item's subtitle and in
         * enabledPushChannelNames.
         */
        private const val CHANNEL_NAME_SEPARATOR = "、"
    }
}
