/*
 * Helps find the device's position. buildGeocodeUrl formats a reverse-geocoding request URL, and
 * getGpsProviders lists the enabled location providers with the platform's preferred one first.
 * getLatLng walks that list in order and returns the first cached fix, so the list's order decides
 * which provider's fix wins.
 */
package net.lantetix.phone.utils;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lantetix.phone.app.model.data.bean.LatLngBean;

public class LocationUtil {

    /**
     * Locale.US keeps '.' as the decimal separator whatever the device locale is. %f prints six
     * decimals, so latitude 25.04 becomes "25.040000". A null coordinate is printed as "null".
     */
    public static String buildGeocodeUrl(Locale tmpLocale, Double latitude, Double longitude) {
        return String.format(Locale.US, "https://maps.googleapis.com/maps/api/geocode/json?language=%s-%s&latlng=%f,%f"
            , tmpLocale.getLanguage(), tmpLocale.getCountry(), latitude, longitude);
    }

    /**
     * Enabled providers are added in a fixed order: GPS, network, then passive.
     */
    public static List<String> getGpsProviders(LocationManager locationManager) {
        ArrayList<String> locationProviders = new ArrayList<>(4);

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 確定可提供定位資料，取得所有定位提供者的名稱
            locationProviders.add(LocationManager.GPS_PROVIDER);
        }

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // 確定可提供定位資料，取得所有定位提供者的名稱
            locationProviders.add(LocationManager.NETWORK_PROVIDER);
        }

        if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            // 確定可提供定位資料，取得所有定位提供者的名稱
            locationProviders.add(LocationManager.PASSIVE_PROVIDER);
        }

        // The best enabled provider that supports speed is moved to the front. It is removed first
        // so it appears only once: if GPS and network are enabled and network is best, the result
        // is [network, gps]. A best provider that is not among the three is still inserted at the
        // front.
        Criteria criteria = new Criteria();
        criteria.setSpeedRequired(true);
        String bestProvider = locationManager.getBestProvider(criteria, true);

        if (bestProvider != null) {
            locationProviders.remove(bestProvider);
            locationProviders.add(0, bestProvider);
        }
        return locationProviders;
    }

    /**
     * 取得經緯度
     * 需要<uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />權限
     */
    @Nullable
    public static LatLngBean getLatLng(LocationManager locationManager) {

        if (locationManager == null) {
            return null;
        }

        // The same ordered list is given to LocationUpdateUtils before the cached lookups below.
        List<String> gpsProviders = getGpsProviders(locationManager);
        LocationUpdateUtils.INSTANCE.getCurrentLocation(locationManager, gpsProviders);
        Location location = null;
        // The first provider, in list order, with a non-null last known location wins. A missing
        // permission (SecurityException) or an unknown provider counts as no fix, and the loop
        // moves on.
        for (String proivder : gpsProviders) {
            try {
                location = locationManager.getLastKnownLocation(proivder);
            } catch (SecurityException | IllegalArgumentException e) {
                e.getMessage();
                location = null;
            }
            if (location != null) {
                break;
            }
        }

        Double latitude = null;
        Double longitude = null;
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            return new LatLngBean(latitude, longitude);
        }
        return null;
    }
}
