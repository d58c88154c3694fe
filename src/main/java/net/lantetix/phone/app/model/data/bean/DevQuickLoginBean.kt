/*
 * Holds the calling code, country code, account and password for a quick login.
 */
package net.lantetix.phone.app.model.data.bean

data class DevQuickLoginBean(
    val countryCallingCode: String,
    val countryCode: String,
    val emailOrNumber: String,
    val password: String
)
