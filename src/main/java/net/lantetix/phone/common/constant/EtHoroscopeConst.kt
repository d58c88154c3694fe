/*
 * Integer type codes: 0 to 3 for period and widget types, and codes from 1000 up, which are kept
 * apart from the period values.
 */
package net.lantetix.phone.common.constant

object EtHoroscopeConst {
    // 類型
    const val DAILY = 0
    const val WEEKLY = 1
    const val MONTHLY = 2

    // 類型
    const val DAILY_WIDGET = 3
    const val TYPE_TAB_CHANGE = 1000
    const val TYPE_ZODIAC_PICKER = 1001
    const val TYPE_DATA_SOURCE = 1002
    const val TYPE_SCREENSHOT = 1003
    internal const val WIDGET_TEXT_MAX_LINES = 2
}
