/*
 * Runs WidgetActivity actions chosen by caseIndex. Index 0 asks the view model for the weather
 * city and gives showCityPicker as the callback; any other index checks coarse location permission
 * when a permission helper exists.
 */
package net.lantetix.phone.app.view.activity

import android.Manifest

internal class WidgetActivityLambda(
    private val widgetActivity: WidgetActivity,
    private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> widgetActivity.widgetViewModel.getWeatherCity(
                callback = widgetActivity::showCityPicker
            )
            else -> widgetActivity.permissionHelper?.checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }
}
