/*
 * Puts SingleChannelFragment's weather refresh behind the coarse location permission.
 * refreshWeatherWithPermissionCheck either refreshes at once or requests the permission under
 * REQUEST_WEATHER. The fragment must pass the result to onRequestPermissionsResult, which then
 * refreshes, reports never-ask or reports denial.
 */
@file:JvmName("SingleChannelFragmentPermissionsDispatcher")

package net.lantetix.phone.app.view.fragment

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_WEATHER = 0

private val COARSE_LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)

fun SingleChannelFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_WEATHER -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                refreshWeather()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *COARSE_LOCATION_PERMISSIONS)) {
                onWeatherPermissionNeverAsk()
            } else {
                onWeatherPermissionDenied()
            }
        }
    }
}

fun SingleChannelFragment.refreshWeatherWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *COARSE_LOCATION_PERMISSIONS)) {
        refreshWeather()
    } else {
        requestPermissions(
            COARSE_LOCATION_PERMISSIONS,
            REQUEST_WEATHER
        )
    }
}
