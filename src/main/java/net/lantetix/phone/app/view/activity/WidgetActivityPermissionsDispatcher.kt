/*
 * Gates the weather refresh in WidgetActivity behind coarse location permission, using extension
 * functions exposed to Java as one class. If the permission is already held, the weather refreshes
 * at once. Otherwise it is requested, and the activity must forward the result to
 * onRequestPermissionsResult here.
 */
@file:JvmName("WidgetActivityPermissionsDispatcher")

package net.lantetix.phone.app.view.activity

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

@JvmField
val locationPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)

fun WidgetActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE_LOCATION -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            refreshWeather()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                this,
                *locationPermissions
            )
        ) {
            onWeatherPermissionNeverAsk()
        } else {
            onWeatherPermissionDenied()
        }
    }
}

private const val REQUEST_CODE_LOCATION = 1

fun WidgetActivity.refreshWeatherWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *locationPermissions)) {
        refreshWeather()
    } else {
        ActivityCompat.requestPermissions(this, locationPermissions, REQUEST_CODE_LOCATION)
    }
}
