package net.lantetix.module.common

import android.os.Build

/**
 * Wraps [Build.VERSION.SDK_INT] so version checks can be replaced in tests.
 */
class SdkVersion {

    fun getSdkInt(): Int = Build.VERSION.SDK_INT

    companion object {
        @JvmField
        val instance = SdkVersion()

        fun getSdkInt(): Int = instance.getSdkInt()
    }
}
