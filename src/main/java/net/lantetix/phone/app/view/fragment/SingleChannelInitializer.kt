package net.lantetix.phone.app.view.fragment

import org.koin.core.parameter.parametersOf

/**
 * Initializes the fragment parameters for ViewModel creation.
 */
private fun SingleChannelFragment.initializeFragmentParameters() = parametersOf(logTag)

/**
 * Requests location permission if a permission helper is available.
 */
private fun SingleChannelFragment.requestLocationPermissionIfAvailable() {
    // This does nothing when permissionHelper is null, so no permission request is made.
    permissionHelper?.checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
}

/**
 * Requests weather city if the activity is available.
 */
private fun SingleChannelFragment.requestWeatherCityIfAvailable() {
    activity?.let {
        // This is skipped while the fragment is detached, because activity is then null.
        showWeatherCityPicker()
    }
}
