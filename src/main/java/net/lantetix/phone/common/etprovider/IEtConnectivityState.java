package net.lantetix.phone.common.etprovider;

import android.content.Intent;
import android.net.NetworkInfo;

/**
 * 網路連線狀態: 記錄目前的連線狀態與類型，並在連線改變時通知已註冊的 callback。
 */
public interface IEtConnectivityState {

    boolean checkConnectivityChange(Intent intent);

    boolean isConnected();

    boolean isWifiActive();

    boolean syncState();

    void addCallback(IConnectivityChangeCallback callback);

    void removeCallback(IConnectivityChangeCallback callback);

    /**
     * Called with the new state and the previous and current network types.
     */
    interface IConnectivityChangeCallback {
        void onChanged(NetworkInfo.State state, int previous, int current);
    }
}
