/*
 * Loads the push channel list from the server, falling back to a JSON cache in settings when the
 * request fails or returns no channels, and refreshes that cache from each non-empty reply.
 * Channels are converted to PushChannelBean, sorted, then marked enabled by position from a JSON
 * integer list kept in settings, where 1 means enabled, before being shown. setChannels writes the
 * enabled flags back by position into that list and hands it to the ChannelListener.
 * setChannelListener must be called before setChannels.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.core.provider.IEtAppData;
import net.lantetix.phone.core.provider.IEtMemberX;
import net.lantetix.phone.core.provider.IEtPreference;
import net.lantetix.phone.app.model.data.bean.PushChannelBean;
import net.lantetix.phone.app.model.data.responsevo.GetPushChannelRespVo;
import net.lantetix.phone.app.model.data.responsevo.PushChannelConverter;
import net.lantetix.phone.app.model.repository.api.IPushChannelRepo;
import net.lantetix.phone.app.model.repository.api.PushChannelRepo;
import net.lantetix.phone.app.oldmvp.presenter.IPushChannelPresenter;
import net.lantetix.phone.app.view.service.cloudmessage.ChannelListener;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.module.retrofit.IEtRetrofitApi;
import net.lantetix.phone.utils.JsonUtils;
import net.lantetix.phone.utils.KeyGenerator;
import net.lantetix.phone.widget.etview.ProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushChannelPresenterImpl implements IPushChannelPresenter {
    private static final String TAG = PushChannelPresenterImpl.class.getSimpleName();

    private IPushChannelRepo pushRepo;
    private ProgressView view;
    private ChannelListener pushView;
    private IEtPreference userConfig;
    private CompositeCall requestHolder;

    /**
     * Per-instance request keys built from this object's hash code, so requests from different
     * presenters do not share a key.
     */
    private final String getPushChannelsKey;
    private final String testPushSettingsKey;

    public PushChannelPresenterImpl(ProgressView view, IEtRetrofitApi api, IEtAppData appData, IEtPreference userConfig, IEtMemberX memberX) {
        this.view = view;
        this.userConfig = userConfig;
        this.pushRepo = new PushChannelRepo(TAG, api, appData, memberX);
        this.requestHolder = new CompositeCall();
        this.getPushChannelsKey = KeyGenerator.generator.makeKey("get_push_channels", hashCode());
        this.testPushSettingsKey = KeyGenerator.generator.makeKey("test_push_settings", hashCode());
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Cancels every request still pending for this presenter.
        this.requestHolder.cancelAll();
    }

    @Override
    public void setChannelListener(ChannelListener listener) {
        this.pushView = listener;
    }

    @Override
    public void loadChannels() {
        this.view.showLoading();
        this.pushRepo.getPushChannels(this.getPushChannelsKey, this.requestHolder, new Callback<GetPushChannelRespVo>() {
            @Override
            public void onResponse(Call<GetPushChannelRespVo> call, Response<GetPushChannelRespVo> response) {
                onPushChannelResult(response.body(), null);
            }

            @Override
            public void onFailure(Call<GetPushChannelRespVo> call, Throwable t) {
                onPushChannelResult(null, t);
            }
        });
    }

    private void onPushChannelResult(GetPushChannelRespVo respVo, Throwable throwable) {
        List<GetPushChannelRespVo.PushChannel> channels;

        // A failed request, a null body or an empty channel list all fall back to the cache. Only
        // a non-empty reply overwrites it.
        if (throwable != null || respVo == null) {
            channels = loadCachedChannels();
        } else {
            channels = respVo.getChannel();

            if (channels == null || channels.size() == 0) {
                channels = loadCachedChannels();
            } else {
                String cacheValue = JsonUtils.gson.toJson(channels);
                userConfig.getSettings().setPushChannelCache(cacheValue);
            }
        }

        // The settings list caps how many channels are converted. For example, 5 channels with 3
        // stored settings give 3 beans. Settings that cannot be read show the empty view.
        if (channels != null && channels.size() != 0) {
            ArrayList<Integer> binarySettings = loadBinarySettings();
            if (binarySettings == null) {
                view.showEmptyView();
                return;
            }
            int cCount = channels.size();
            int sCount = binarySettings.size();
            ArrayList<PushChannelBean> beans = new ArrayList<>();

            for (int i = 0; i < cCount; i++) {
                if (i < sCount) {
                    PushChannelBean bean = PushChannelConverter.convert(channels.get(i));
                    beans.add(bean);
                }
            }
            // Sorting happens before flags are applied, so setting i applies to the i-th bean in
            // sorted order.
            Collections.sort(beans);
            applyChannelSettings(beans);
        } else {
            view.showEmptyView();
        }
    }

    private ArrayList<GetPushChannelRespVo.PushChannel> loadCachedChannels() {
        // Gson returns null for a null string, so with no cache stored the caller sees null and
        // shows the empty view.
        String json = userConfig.getSettings().getPushChannelCache();
        Type listType = new TypeToken<ArrayList<GetPushChannelRespVo.PushChannel>>() {
        }.getType();
        ArrayList<GetPushChannelRespVo.PushChannel> cachedChannels = JsonUtils.gson.fromJson(json, listType);
        return cachedChannels;
    }

    private void applyChannelSettings(ArrayList<PushChannelBean> channels) {
        // Re-reads the settings that onPushChannelResult has already checked for null.
        ArrayList<Integer> binarySettings = loadBinarySettings();
        int cCount = channels.size();
        int sCount = binarySettings.size();

        for (int i = 0; i < cCount; i++) {
            if (i < sCount) {
                PushChannelBean channel = channels.get(i);
                int binaryValue = binarySettings.get(i);
                // Only the value 1 enables a channel. Any other stored value disables it.
                channel.setEnabled(1 == binaryValue);
            }
        }

        view.showChannels(channels);
    }

    private ArrayList<Integer> loadBinarySettings() {
        String settings = userConfig.getSettings().getPushChannelSettings();
        Type intType = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return JsonUtils.gson.fromJson(settings, intType);
    }

    @Override
    public void setChannels(List<PushChannelBean> channels) {
        // A null or empty list changes nothing.
        if (channels == null || channels.size() == 0) return;

        ArrayList<Integer> binarySettings = loadBinarySettings();
        if (binarySettings == null) {
            EtLog.e(TAG, "[registerPushChannels] binarySettings is null");
            return;
        }

        int cCount = channels.size();

        // Overwrites each stored position with 1 or 0. The channels must not outnumber the stored
        // settings, because ArrayList.set throws IndexOutOfBoundsException past the end.
        for (int i = 0; i < cCount; i++) {
            PushChannelBean channel = channels.get(i);
            int value = channel.isEnabled() ? 1 : 0;
            binarySettings.set(i, value);
        }

        // Hands the updated list to the listener under this instance's key. The listener must have
        // been set beforehand.
        pushView.registerChannels(testPushSettingsKey, binarySettings);
    }

}
