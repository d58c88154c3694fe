/*
 * Integer codes that pick which alert to show; ALERT_DEFAULT is -1, which lies outside the 0 to 8
 * range of the specific alerts.
 */
package net.lantetix.phone.common.constant

internal object AlertTypeConst {
    const val ALERT_DEFAULT = -1

    const val ALERT_NONE = 0
    const val ALERT_RESPONSE_FAIL = 1
    const val ALERT_NETWORK_ERROR = 2
    const val ALERT_SERVER_ERROR = 3

    const val ALERT_ILLEGAL_ARGUMENTS = 4
    const val ALERT_INVALID_AUTHORIZATION = 5
    const val ALERT_INACTIVE_MEMBER = 6
    const val ALERT_TYPE_REGISTER_SUCCESS = 7
    const val ALERT_DONE = 8

}
