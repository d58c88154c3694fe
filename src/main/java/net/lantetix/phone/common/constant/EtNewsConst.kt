/*
 * Short codes for news types, where zero marks an unknown type.
 */
package net.lantetix.phone.common.constant

internal object EtNewsConst {
    const val NEWS_TYPE_UNKNOWN: Short = 0
    const val NEWS_TYPE_NORMAL: Short = 1
    const val NEWS_TYPE_LEMON: Short = 5
}
