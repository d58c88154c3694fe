/*
 * Lifecycle-aware presenter contract for push settings: loading and saving settings, the push
 * switch, and choosing among PushChannelBean channels by id.
 */
package net.lantetix.phone.app.oldmvp.presenter;

import java.util.List;

import net.lantetix.phone.app.model.data.bean.PushChannelBean;

public interface IGenericSettingsPresenter extends ILifecyclePresenter {

    void loadSettings();

    void saveSettings();

    void setPushEnabled(boolean enabled);

    void selectChannel(String channelId);

    void reloadChannels();

    List<PushChannelBean> getPushChannels();
}
