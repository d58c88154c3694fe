/*
 * Exposes the device API level as flags computed once, when the object is first initialised, plus
 * a mutable forceShowLog switch. FixedTagLogger reads forceShowLog only when each logger is
 * constructed, so it must be set before loggers are created.
 */
package net.lantetix.module.utils

import android.annotation.SuppressLint
import android.os.Build

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Current Android API version and related helpers
 */
object EtEnvironment {

    /**
     * Whether the loggers handle levels below ERROR and the api logs
     */
    @JvmField
    var forceShowLog = false

    /**
     * Read from Build on every access, so unlike the flags below it is not cached.
     */
    val sdkVersion: Int
        @JvmStatic
        get() = Build.VERSION.SDK_INT

    @JvmField
    val isAtLeastVersionO = sdkVersion >= Build.VERSION_CODES.O
    private val atLeastVersionOMr1 = sdkVersion >= Build.VERSION_CODES.O_MR1

    /**
     * True when the level is at least O_MR1 or at least LOLLIPOP; the M, N and N_MR1 flags follow
     * the same pattern.
     */
    @JvmField
    val isAtLeastVersionL = atLeastVersionOMr1 || sdkVersion >= Build.VERSION_CODES.LOLLIPOP
    @JvmField
    val isAtLeastVersionM = atLeastVersionOMr1 || sdkVersion >= Build.VERSION_CODES.M
    @JvmField
    val isAtLeastVersionN = atLeastVersionOMr1 || sdkVersion >= Build.VERSION_CODES.N
    @JvmField
    val isAtLeastVersionNMr1 = atLeastVersionOMr1 || sdkVersion >= Build.VERSION_CODES.N_MR1
    private val atLeastVersionP = sdkVersion >= Build.VERSION_CODES.P
    @JvmField
    val isAtLeastVersionQ = sdkVersion >= Build.VERSION_CODES.Q
    @JvmField
    val isAtLeastVersionR = sdkVersion >= Build.VERSION_CODES.R
    @JvmField
    val isAtLeastVersionS = sdkVersion >= Build.VERSION_CODES.S
    private val atLeastVersionT = sdkVersion >= Build.VERSION_CODES.TIRAMISU
    @JvmField
    val isAtLeastVersionV = sdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM

    /**
     * Exact match: false on N_MR1 and later, unlike the at-least flags.
     */
    val isVersionN: Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.N

    fun isAtLeastVersionOMr1(): Boolean {
        return atLeastVersionOMr1
    }

    fun isAtLeastVersionP(): Boolean {
        return atLeastVersionP
    }

    fun isAtLeastVersionT(): Boolean {
        return atLeastVersionT
    }

    /**
     * Inclusive on both ends: true for JELLY_BEAN, JELLY_BEAN_MR1 and JELLY_BEAN_MR2.
     */
    @SuppressLint("ObsoleteSdkInt")
    @JvmField
    val isBetweenJellyBeanToJellyBeanMr2 =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2
}
