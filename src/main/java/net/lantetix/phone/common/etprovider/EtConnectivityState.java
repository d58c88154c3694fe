/*
 * Tracks the active network's state and type and notifies registered callbacks when a connectivity
 * broadcast arrives. checkConnectivityChange filters the intent, calls syncState to refresh
 * networkState, currentType and previousType from ConnectivityManager, then passes those three
 * values to each callback. isConnected and isWifiActive only read the last synced values, so they
 * go stale until syncState runs, directly or through a broadcast.
 */
package net.lantetix.phone.common.etprovider;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class EtConnectivityState implements IEtConnectivityState {
    public ArrayList<IEtConnectivityState.IConnectivityChangeCallback> callbacks = new ArrayList<>();
    /**
     * Starts at 0 before the first sync and is set to -1 whenever there is no active network.
     */
    public int currentType;
    public ConnectivityManager connectivityManager;
    public NetworkInfo.State networkState;
    /**
     * Never receives -1, because it is copied from currentType only when that value is 0 or above.
     */
    public int previousType;

    public EtConnectivityState(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override // net.lantetix.phone.common.etprovider.IEtConnectivityState
    public boolean checkConnectivityChange(Intent intent) {
        // Any other broadcast action is ignored without touching the stored state.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return false;
        }
        // With no active network, syncState returns false, so callbacks are not told about the
        // loss through this path.
        if (!syncState()) {
            return false;
        }
        if (this.callbacks.size() > 0) {
            // Callbacks must not add or remove themselves inside onChanged, since the list is
            // walked with a live iterator.
            Iterator<IEtConnectivityState.IConnectivityChangeCallback> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onChanged(this.networkState, this.previousType, this.currentType);
            }
        }
        return true;
    }

    @Override // net.lantetix.phone.common.etprovider.IEtConnectivityState
    public boolean isConnected() {
        return this.networkState == NetworkInfo.State.CONNECTED;
    }

    @Override // net.lantetix.phone.common.etprovider.IEtConnectivityState
    public boolean isWifiActive() {
        return this.currentType == ConnectivityManager.TYPE_WIFI;
    }

    @Override // net.lantetix.phone.common.etprovider.IEtConnectivityState
    public boolean syncState() {
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        // Resets to UNKNOWN and -1, so isConnected and isWifiActive both become false.
        if (activeNetworkInfo == null) {
            this.networkState = NetworkInfo.State.UNKNOWN;
            this.currentType = -1;
            return false;
        }
        // Example: wifi, then no network, then mobile leaves previousType unchanged by the middle
        // step, because currentType was -1 then.
        if (this.currentType >= 0) {
            this.previousType = this.currentType;
        }
        this.networkState = activeNetworkInfo.getState();
        this.currentType = activeNetworkInfo.getType();
        return true;
    }

    @Override // net.lantetix.phone.common.etprovider.IEtConnectivityState
    public void addCallback(IEtConnectivityState.IConnectivityChangeCallback iConnectivityChangeCallback) {
        this.callbacks.add(iConnectivityChangeCallback);
    }

    @Override // net.lantetix.phone.common.etprovider.IEtConnectivityState
    public void removeCallback(IEtConnectivityState.IConnectivityChangeCallback iConnectivityChangeCallback) {
        this.callbacks.remove(iConnectivityChangeCallback);
    }
}
