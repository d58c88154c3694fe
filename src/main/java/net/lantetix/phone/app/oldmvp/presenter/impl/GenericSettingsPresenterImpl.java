/*
 * Drives a settings screen by building the rows from member state, stored preferences, remote
 * config and device checks, and handing them to the view. Push channels come from a network
 * request whose non-empty result is cached as JSON in the settings store. On a failure or an empty
 * reply the cache is used instead, and stored on/off states are then matched to channels by
 * position and summarised for the view. The counter in tapCountdown decides whether the developer
 * section appears, and onResume resets it from the persisted unlock flag before rebuilding. For a
 * valid member, saveSettings starts push, recommendation and channel sync work and then rebuilds
 * the list.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.lantetix.module.common.SdkVersion;
import net.lantetix.module.common.log.Logger;
import net.lantetix.module.common.res.IEtStringRes;
import net.lantetix.phone.EtApplication;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;
import net.lantetix.phone.app.model.data.bean.PushChannelBean;
import net.lantetix.phone.app.model.data.bean.SettingItemBean;
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo;
import net.lantetix.phone.app.model.data.responsevo.PushChannelConverter;
import net.lantetix.phone.app.model.data.responsevo.SettingItemConverter;
import net.lantetix.phone.app.model.data.responsevo.SettingItemRespVo;
import net.lantetix.phone.app.model.repository.api.INewsApiModel;
import net.lantetix.phone.app.model.repository.api.IPushChannelRepo;
import net.lantetix.phone.app.model.repository.api.MemberPushApi;
import net.lantetix.phone.app.model.repository.api.NewsApiModel;
import net.lantetix.phone.app.model.repository.api.PushApiModel;
import net.lantetix.phone.app.model.repository.api.PushChannelRepo;
import net.lantetix.phone.app.model.repository.domain.IChannelRepo;
import net.lantetix.phone.app.model.repository.domain.IPushRepo;
import net.lantetix.phone.app.model.repository.domain.impl.ChannelRepoImpl;
import net.lantetix.phone.app.model.repository.domain.impl.PushRepoImpl;
import net.lantetix.phone.app.model.repository.local.TrackingLogger;
import net.lantetix.phone.app.model.repository.local.db.ChannelLocalModel;
import net.lantetix.phone.app.oldmvp.presenter.IGenericSettingsPresenter;
import net.lantetix.phone.core.config.ConfigKeys;
import net.lantetix.phone.core.provider.IEtAppData;
import net.lantetix.phone.core.provider.IEtMemberX;
import net.lantetix.phone.core.provider.IEtPreference;
import net.lantetix.phone.database.EtDataBase;
import net.lantetix.phone.helper.DialogHelper;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.module.retrofit.IEtRetrofitApi;
import net.lantetix.phone.utils.ClientInfo;
import net.lantetix.phone.utils.DeviceId;
import net.lantetix.phone.utils.FeatureFlags;
import net.lantetix.phone.utils.JsonUtils;
import net.lantetix.phone.utils.RequestTags;
import net.lantetix.phone.widget.etview.GenericSettingsView;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenericSettingsPresenterImpl implements IGenericSettingsPresenter
{
    private static final String TAG = GenericSettingsPresenterImpl.class.getSimpleName();
    /**
     * Preference keys that reloadChannels removes from the settings store; nothing else reads them
     * here.
     */
    private static final List<String> SHOWCASE_KEYS = Arrays.asList(
            "key_showcase_view_list_gesture",
            "key_showcase_view_news_gesture",
            "key_showcase_page_push_channel"
    );
    private GenericSettingsView view;
    private Disposable subscription;
    private IEtAppData configStore;
    private IEtPreference appSettings;
    private IEtMemberX memberManager;
    private IPushRepo pushRepo;
    private INewsApiModel infoRepo;
    private IChannelRepo channelRepo;
    private IPushChannelRepo pushChannelApi;
    private CompositeCall requestManager;
    /**
     * Built from a fixed name plus this instance's hashCode, so onPause cancels only this
     * presenter's channel request in requestManager.
     */
    private final String requestTag;
    private TrackingLogger trackingLogger;
    private String pageTag;
    /**
     * Sorted channel beans, or null until a load yields a non-empty list from the network or the
     * cache; onResume uses that null to decide whether to fetch again.
     */
    private List<PushChannelBean> pushChannels;
    private IEtPreference.SettingsStore settingsEditor;
    /**
     * Zero or below means the developer section is added on rebuild; resetCountdown puts it back
     * to 15.
     */
    private int tapCountdown;

    public GenericSettingsPresenterImpl(
            GenericSettingsView view,
            IEtRetrofitApi retrofitApi,
            IEtAppData configStore,
            IEtPreference appSettings,
            IEtMemberX memberManager,
            EtDataBase etDb,
            TrackingLogger trackingLogger,
            IEtStringRes stringRes
    )
    {
        this.view = view;
        this.configStore = configStore;
        this.appSettings = appSettings;
        // The settings store is taken once here and used for the channel cache, the channel states
        // and the push and app switches.
        settingsEditor = appSettings.getSettingsStore();
        this.memberManager = memberManager;
        // The push api and the news model both feed the push repo, and infoRepo is also used
        // directly by saveSettings to post device info.
        PushApiModel api = new PushApiModel(TAG, retrofitApi, configStore, memberManager);
        infoRepo = new NewsApiModel(TAG, retrofitApi, configStore);
        pushRepo = new PushRepoImpl(TAG, api, infoRepo, memberManager, appSettings);

        MemberPushApi memberPushApi = new MemberPushApi(TAG, memberManager, retrofitApi, configStore);
        ChannelLocalModel channelLocal = new ChannelLocalModel(TAG, etDb, memberManager);
        channelRepo = new ChannelRepoImpl(TAG, memberPushApi, channelLocal);
        this.pushChannelApi = new PushChannelRepo(TAG, retrofitApi, configStore, memberManager);
        this.trackingLogger = trackingLogger;
        requestManager = new CompositeCall();
        requestTag = RequestTags.instance.create("get_push_channels", hashCode());
    }

    @Override
    public void onCreate()
    {

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onResume()
    {
        // When the persisted unlock flag is set, the countdown starts at 0 so the developer
        // section shows at once; otherwise 15 more taps are needed.
        if (appSettings.getDeveloperStore().isDeveloperUnlocked())
        {
            tapCountdown = 0;
        }
        else
        {
            resetCountdown();
        }
        // The list is rebuilt before the channel step, so the push channel row first carries a
        // summary of the channels already held, and applyChannelStates then sends a fresh summary
        // to the view.
        rebuildSettingsList();
        // No channels are held on the first resume, or when every earlier load ended with nothing
        // from either source, so a fetch starts; otherwise the saved states are reapplied in case
        // they changed while paused.
        if (pushChannels == null)
        {
            loadPushChannels();
        }
        else
        {
            applyChannelStates();
        }
    }

    @Override
    public void onPause()
    {
        requestManager.cancel(requestTag);
    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onDestroy()
    {
        // Only saveSettings assigns subscription, so it stays null unless that ran with valid
        // member data.
        if (subscription != null)
        {
            subscription.a();
        }
    }

    public void loadPushChannels()
    {
        // Both outcomes go to onPushChannelsLoaded; a failure passes a null body with the
        // throwable, and a non-2xx response gives a null body, so either one falls back to the
        // cache.
        pushChannelApi.fetchPushChannels(requestTag, requestManager, new Callback<GetPushChannelRespVo>()
        {
            @Override
            public void onResponse(Call<GetPushChannelRespVo> call, Response<GetPushChannelRespVo> response)
            {
                onPushChannelsLoaded(response.body(), null);
            }

            @Override
            public void onFailure(Call<GetPushChannelRespVo> call, Throwable t)
            {
                onPushChannelsLoaded(null, t);
            }
        });
    }

    @Override
    public void selectChannel(String pageTag)
    {
        this.pageTag = pageTag;
    }

    @Override
    public void loadSettings()
    {
        // Uses the tag stored by selectChannel; if that has not been called yet, pageTag is still
        // null here.
        view.setPageTracking(trackingLogger.getPageTrackingId(pageTag));
    }

    private void onPushChannelsLoaded(GetPushChannelRespVo vo, Throwable throwable)
    {
        List<GetPushChannelRespVo.PushChannel> pushChannels;
        // Only a reply with a non-empty list refreshes the JSON cache; an empty list, a null body
        // or an error reads the last cached list instead.
        if (throwable == null && vo != null)
        {
            pushChannels = vo.getChannel();
            if (pushChannels != null && pushChannels.size() != 0)
            {
                settingsEditor.saveChannelCache(JsonUtils.instance.toJson(pushChannels));
            }
            else
            {
                pushChannels = readCachedChannels();
            }
        }
        else
        {
            pushChannels = readCachedChannels();
        }

        // With nothing from the network or the cache, this.pushChannels keeps its previous value
        // and no summary is sent to the view.
        if (pushChannels == null || pushChannels.size() == 0)
        {
            return;
        }
        this.pushChannels = PushChannelConverter.toBeans(pushChannels);
        // Sorts by PushChannelBean's natural order, and applyChannelStates matches the stored
        // states to this sorted order by index.
        Collections.sort(this.pushChannels);
        applyChannelStates();
    }

    @SuppressWarnings("unchecked")
    private ArrayList<GetPushChannelRespVo.PushChannel> readCachedChannels()
    {
        String json = settingsEditor.readChannelCache();
        // The anonymous TypeToken subclass keeps the generic list type, so Gson can rebuild the
        // elements as PushChannel objects.
        Type type = new TypeToken<ArrayList<GetPushChannelRespVo.PushChannel>>()
        {
        }.getType();
        return (ArrayList<GetPushChannelRespVo.PushChannel>) JsonUtils.instance.fromJson(json, type);
    }

    private void applyChannelStates()
    {
        // States are paired with channels by position up to the shorter length; for 4 channels and
        // states [1,0,1], channels 0 and 2 turn on, channel 1 turns off and channel 3 keeps its
        // previous flag.
        ArrayList<Integer> channelStates = readChannelStates();
        int channelCount = pushChannels.size();
        int stateCount = channelStates.size();
        for (int i = 0; i < channelCount && i < stateCount; i++)
        {
            PushChannelBean pushChannel = pushChannels.get(i);
            int state = channelStates.get(i);
            // Only the value 1 enables a channel; 0 or any other number disables it.
            pushChannel.setEnabled(1 == state);
        }
        view.setChannelSummary(buildChannelSummary());
    }

    private String buildChannelSummary()
    {
        // Returns an empty summary while no channels are held, which is what the push channel row
        // shows before the first load.
        if (pushChannels == null || pushChannels.isEmpty())
        {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int pushChannelCount = pushChannels.size();
        for (int i = 0; i < pushChannelCount; i++)
        {
            if (pushChannels.get(i).isEnabled())
            {
                // The separator goes before every title except the first; with titles A, B and C
                // where only B is off, the result is "A、C".
                if (builder.length() != 0)
                {
                    builder.append("、");
                }
                builder.append(pushChannels.get(i).getTitle());
            }
        }
        return builder.toString();
    }

    @SuppressWarnings("unchecked")
    private ArrayList<Integer> readChannelStates()
    {
        String json = settingsEditor.readChannelStateCache();
        Type type = new TypeToken<ArrayList<Integer>>()
        {
        }.getType();
        return (ArrayList<Integer>) JsonUtils.instance.fromJson(json, type);
    }

    public void rebuildSettingsList()
    {
        // The order of these calls is the order of the sections on screen.
        ArrayList<SettingItemBean> items = new ArrayList<>();
        addMemberSection(items);
        addPushSection(items);
        addAppSection(items);
        addTermsSection(items);
        addIntelligentSection(items);
        addAboutSection(items);
        addDeveloperSection(items);
        addAccountSection(items);
        view.setItems(items);
        trackingLogger.trackPage(pageTag);
        view.notifyDataChanged();
    }

    private void addMemberSection(ArrayList<SettingItemBean> items)
    {
        // The member row always comes first; the logged-in flag is always set, but the picture and
        // nickname are filled only when member info is present.
        SettingItemBean item = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_MEMBER);
        item.setTitleRes(R.string.generic_settings_member_settings);
        item.setGroup(SettingItemBean.GroupType.MEMBER);
        MemberXInfoBean memberData = memberManager.getMemberInfo();
        item.setLoggedIn(memberManager.isLoggedIn());
        if (memberData != null)
        {
            item.setPictureUrl(memberData.getPictureUrl());
            item.setNickname(memberData.getNickname());
        }
        items.add(item);
    }

    private void addPushSection(ArrayList<SettingItemBean> items)
    {
        items.add(createTitledItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_SEPARATOR, R.string.generic_settings_push_setup));
        // One editor is shared by every push switch; bindSwitch takes the editor, the preference
        // key and the default value, which is true for all of them.
        IEtPreference.PrefsEditor editor = settingsEditor.openEditor();
        SettingItemBean notif = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
        notif.setTitleRes(R.string.generic_settings_push_notification);
        notif.bindSwitch(editor, "UI_PUSH_NOTIFICATION", true);
        notif.setGroup(SettingItemBean.GroupType.PUSH);
        items.add(notif);
        SettingItemBean channel = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
        channel.setTitleRes(R.string.generic_settings_push_channels);
        // The summary is taken at rebuild time, so it is empty until channels have been loaded.
        channel.setSummary(buildChannelSummary());
        channel.setGroup(SettingItemBean.GroupType.PUSH);
        items.add(channel);
        // On API 26 (O) and above there is a single system settings row, with no group set; below
        // that level there are separate sound, vibration and light switches.
        if (SdkVersion.instance.getSdkInt() >= Build.VERSION_CODES.O)
        {
            SettingItemBean sys = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
            sys.setTitleRes(R.string.generic_settings_push_sys_setting);
            items.add(sys);
        }
        else
        {
            SettingItemBean sound = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
            sound.setTitleRes(R.string.generic_settings_push_sound);
            sound.bindSwitch(editor, "PUSH_SOUND", true);
            sound.setGroup(SettingItemBean.GroupType.PUSH);
            items.add(sound);
            SettingItemBean vibrate = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
            vibrate.setTitleRes(R.string.generic_settings_push_vibration);
            vibrate.bindSwitch(editor, "PUSH_VIBRATION", true);
            vibrate.setGroup(SettingItemBean.GroupType.PUSH);
            items.add(vibrate);
            SettingItemBean light = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
            light.setTitleRes(R.string.generic_settings_push_light);
            light.bindSwitch(editor, "PUSH_LIGHT", true);
            light.setGroup(SettingItemBean.GroupType.PUSH);
            items.add(light);
        }
    }

    private void addAppSection(ArrayList<SettingItemBean> items)
    {
        items.add(createTitledItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_SEPARATOR, R.string.generic_settings_app_setup));
        SettingItemBean layout = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
        layout.setTitleRes(R.string.generic_settings_news_layout);
        items.add(layout);
        SettingItemBean fontSize = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
        fontSize.setTitleRes(R.string.generic_settings_font_size);
        items.add(fontSize);
        SettingItemBean restrictTip = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
        restrictTip.setTitleRes(R.string.generic_settings_restricted_tip);
        // The restricted-content reminder defaults to on, while the mobile loading switch in the
        // intelligent section defaults to off.
        restrictTip.bindSwitch(settingsEditor.openEditor(), "content_rating_remind", true);
        items.add(restrictTip);
    }

    private void addTermsSection(ArrayList<SettingItemBean> items)
    {
        items.add(createTitledItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_SEPARATOR, R.string.generic_settings_member));
        SettingItemBean servicePolicy = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
        servicePolicy.setTitleRes(R.string.generic_settings_service_terms);
        items.add(servicePolicy);
        SettingItemBean privacyPolicy = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
        privacyPolicy.setTitleRes(R.string.generic_settings_privacy_policy);
        items.add(privacyPolicy);
    }

    private void addIntelligentSection(ArrayList<SettingItemBean> items)
    {
        items.add(createTitledItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_SEPARATOR, R.string.generic_settings_group_intelligent_function));
        SettingItemBean mobileLoading = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
        mobileLoading.setTitleRes(R.string.generic_settings_mobile_loading);
        mobileLoading.bindSwitch(settingsEditor.openEditor(), "content_mobile_loading", false);
        items.add(mobileLoading);
    }

    private void addAboutSection(ArrayList<SettingItemBean> items)
    {
        items.add(createTitledItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_SEPARATOR, R.string.generic_settings_about));
        SettingItemBean version = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
        version.setTitleRes(R.string.generic_settings_system_info);
        version.setSummary(systemInfoText());
        items.add(version);
        // Each of these rows is added only when its config value is non-empty; TextUtils.isEmpty
        // treats both null and "" as absent.
        if (!TextUtils.isEmpty(configStore.getConfig(ConfigKeys.Key.TEL_ET_EXPOSE)))
        {
            SettingItemBean exposeCall = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
            exposeCall.setTitleRes(R.string.generic_settings_expose_call);
            items.add(exposeCall);
        }
        if (!TextUtils.isEmpty(configStore.getConfig(ConfigKeys.Key.MAIL_ET_EXPOSE)))
        {
            SettingItemBean exposeMail = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
            exposeMail.setTitleRes(R.string.generic_settings_expose_mail);
            items.add(exposeMail);
        }
        if (!TextUtils.isEmpty(configStore.getConfig(ConfigKeys.Key.GET_FEATURE_TUTORIALS)))
        {
            SettingItemBean tutorial = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
            tutorial.setTitleRes(R.string.generic_settings_feature_tutorials);
            items.add(tutorial);
        }
        if (!TextUtils.isEmpty(configStore.getConfig(ConfigKeys.Key.MAIL_CUSTOMER_SERVICE)))
        {
            SettingItemBean contact = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
            contact.setTitleRes(R.string.generic_settings_contact_us);
            items.add(contact);
        }
        if (!TextUtils.isEmpty(configStore.getConfig(ConfigKeys.Key.WEB_FB_FANS_PAGE_ID)))
        {
            SettingItemBean fans = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
            fans.setTitleRes(R.string.generic_settings_fans);
            items.add(fans);
        }
    }

    private void addDeveloperSection(ArrayList<SettingItemBean> items)
    {
        // The separator is added whenever the countdown is used up, even in the China region where
        // the filter row beneath it is left out.
        if (tapCountdown <= 0)
        {
            items.add(createTitledItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_SEPARATOR, R.string.generic_settings_develop));
            // Developer switches are written through the developer store, not the settings store
            // used by the other sections.
            IEtPreference.PrefsEditor editor = appSettings.getDeveloperStore().openEditor();
            if (!DeviceId.instance.isChinaRegion())
            {
                SettingItemBean filter = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
                filter.setTitleRes(R.string.generic_settings_china_filter);
                filter.bindSwitch(editor, "content_china_filter", false);
                items.add(filter);
            }
        }
    }

    private void addAccountSection(ArrayList<SettingItemBean> items)
    {
        // Title 0 passes no string resource, so this separator has no heading.
        items.add(createTitledItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_SEPARATOR, 0));
        SettingItemBean clearCache = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
        clearCache.setTitleRes(R.string.generic_settings_clear_cache);
        items.add(clearCache);
        // The logout row is added only for a logged-in member.
        if (memberManager.isLoggedIn())
        {
            SettingItemBean memberLogout = createItem(RecyclerAdapterBase.ItemType.ITEM_TYPE_CONTENT);
            memberLogout.setTitleRes(R.string.generic_settings_logout);
            items.add(memberLogout);
        }
    }

    private SettingItemBean createTitledItem(RecyclerAdapterBase.ItemType type, int title)
    {
        SettingItemBean bean = createItem(type);
        bean.setTitleRes(title);
        return bean;
    }

    private SettingItemBean createItem(RecyclerAdapterBase.ItemType type)
    {
        // Every row starts from a blank response object run through the converter, and its type is
        // stored as the enum ordinal, so reordering ItemType constants changes the stored values.
        SettingItemBean bean = SettingItemConverter.toBean(new SettingItemRespVo());
        bean.setType(type.ordinal());
        return bean;
    }

    @Override
    public void setPushEnabled(boolean enabled)
    {
        // Starting from 15, the fifteenth true call brings the countdown to exactly 0 and rebuilds
        // once, and later true calls push it below zero without another rebuild.
        boolean rebuild = false;
        if (enabled)
        {
            tapCountdown -= 1;
            if (tapCountdown == 0)
            {
                rebuild = true;
            }
        }
        else
        {
            // A false call clears the persisted unlock flag and rebuilds only if the developer
            // section was showing.
            appSettings.getDeveloperStore().setDeveloperUnlocked(false);
            if (tapCountdown <= 0)
            {
                rebuild = true;
            }
            // The reset happens before the rebuild, so the rebuilt list leaves the developer
            // section out.
            resetCountdown();
        }
        if (rebuild)
        {
            rebuildSettingsList();
        }
    }

    @Override
    public void reloadChannels()
    {
        // Only the three keys in SHOWCASE_KEYS are removed from the settings store; the channel
        // list and the channel states are left untouched.
        IEtPreference.PrefsEditor editor = settingsEditor.openEditor();
        for (String key : SHOWCASE_KEYS)
        {
            editor.remove(key);
        }
    }

    // number of taps left before the developer section is shown
    private void resetCountdown()
    {
        // Called from onResume when the developer store is not unlocked, and from
        // setPushEnabled(false).
        tapCountdown = 15;
    }

    @Override
    public void saveSettings()
    {
        // When member data is not valid, nothing is started or rebuilt and only a debug line is
        // logged.
        if (memberManager.getMemberData().isValid())
        {
            // Only this first chain is kept in subscription, which onDestroy acts on; the device
            // info and channel sync chains are not held.
            subscription = pushRepo.loadPushSettings().b(Schedulers.a())
                    .a(AndroidSchedulers.mainThread())
                    .c();
            // The recommend flag becomes true only when the device info post returns HTTP 200; any
            // other code, an error, or a closed gate stores false.
            if (FeatureFlags.Gate.isEnabled(configStore))
            {
                String vuid = DialogHelper.getToken(EtApplication.instance);
                String ua = ClientInfo.getUserAgent(EtApplication.instance);
                infoRepo.getApi().postDeviceInfo(vuid, ua, "", null).b(Schedulers.a())
                        .a(response ->
                                {
                                    Logger.info(TAG, "[getRecommendNewsEntryRx] response.code(): " + response.code());
                                    appSettings.getSettingsStore().setRecommendEnabled(response.code() == 200);
                                },
                                throwable -> appSettings.getSettingsStore().setRecommendEnabled(false)
                        );
            }
            else
            {
                appSettings.getSettingsStore().setRecommendEnabled(false);
            }

            channelRepo.syncChannels().b(Schedulers.a()).a(AndroidSchedulers.mainThread()).c();

            // The list is rebuilt as soon as the chains are started, without waiting for them to
            // complete.
            rebuildSettingsList();
        }
        else
        {
            Logger.d(TAG, "member data not valid");
        }
    }

    @Override
    public List<PushChannelBean> getPushChannels()
    {
        // Returns the live list, not a copy; it is null before the first non-empty load.
        return pushChannels;
    }

    private String systemInfoText()
    {
        // Formats a fixed label and number as "label(number)" for the system info row.
        return String.format("%s(%d)", "5.4.3", 102);
    }
}
