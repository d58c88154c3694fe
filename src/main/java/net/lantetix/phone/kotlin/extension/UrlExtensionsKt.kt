package net.lantetix.phone.kotlin.extension

import net.lantetix.phone.BuildConfig
import net.lantetix.phone.utils.EtApiUtils

/**
 * Append the current version code as app_version to a url
 */
fun String.appendAppVersionParam(version: Int = BuildConfig.APP_VERSION_CODE): String {
    val params = hashMapOf("app_version" to version.toString())
    // Falls back to the unchanged url when appendQueryParams returns null.
    return EtApiUtils.appendQueryParams(this, params) ?: this
}
