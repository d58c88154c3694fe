/*
 * Detects whether the device is projecting to Android Auto and exposes the result as LiveData,
 * which stays null until initCarConnection is called.
 */
package net.lantetix.phone.utils

import android.content.Context
import androidx.car.app.connection.CarConnection
import androidx.lifecycle.LiveData
import androidx.lifecycle.map

@Suppress("MemberVisibilityCanBePrivate")
object AndroidAutoUtils {

    const val PACKAGE_NAME: String = "com.google.android.projection.gearhead"

    var isConnected: LiveData<Boolean>? = null

    fun initCarConnection(context: Context) {
        val type = CarConnection(context).type
        // True only for projection connections. Native and not-connected types map to false.
        isConnected = type?.map { it == CarConnection.CONNECTION_TYPE_PROJECTION }
    }

    fun isAndroidAuto(packageName: String): Boolean {
        return packageName == PACKAGE_NAME
    }
}
