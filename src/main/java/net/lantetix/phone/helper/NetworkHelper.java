/*
 * Returns true only when Wi-Fi is enabled and the current connection has a non-zero IP address; a
 * null manager gives false.
 */
package net.lantetix.phone.helper;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkHelper {
    public static boolean hasWifiIpAddressConnected(WifiManager wifiManager) {
        if(wifiManager == null) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return (wifiManager.isWifiEnabled() && info != null && info.getIpAddress() != 0);
    }
}
