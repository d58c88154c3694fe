/*
 * Holds the server's fixed GMT+8 time zone ID and its Taiwan locale for shared use.
 */
package net.lantetix.module.common.constants

import java.util.Locale

import kotlin.jvm.JvmField

object EtDateTime {

    /**
     * 時區: 台北
     */
    const val SERVER_TIME_ZONE_ID = "GMT+8"

    @JvmField
    val SERVER_LOCALE: Locale = Locale.TAIWAN!!
}
