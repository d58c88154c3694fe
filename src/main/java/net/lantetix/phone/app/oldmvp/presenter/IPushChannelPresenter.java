/*
 * Presenter contract for push channels: loading them, supplying a channel list directly, and
 * registering a ChannelListener alongside the lifecycle callbacks.
 */
package net.lantetix.phone.app.oldmvp.presenter;

import java.util.List;

import net.lantetix.phone.app.model.data.bean.PushChannelBean;
import net.lantetix.phone.app.view.service.cloudmessage.ChannelListener;

public interface IPushChannelPresenter extends ILifecyclePresenter {

    void loadChannels();

    void setChannels(List<PushChannelBean> channels);

    void setChannelListener(ChannelListener listener);
}
