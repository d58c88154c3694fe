/*
 * Helpers for GA4 event parameters: they replace null or blank values with placeholder strings,
 * build key/value pairs, and pass the cleaned values to a callback. The callback helpers skip all
 * work when GA4 tracking is disabled. Each missing value they replace is reported as a non-fatal
 * log.
 */
package net.lantetix.phone.kotlin.extension

import java.util.ArrayList
import kotlin.text.isBlank
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.utils.EtAppController

/**
 * Read once when the top-level properties initialize, so the flag stays fixed for the life of the
 * process.
 */
private val ga4TrackingDisabled: Boolean = EtAppController.isFeatureGa4TrackingDisabled()

fun String?.ifParamIsValid(key: String, onNull: String? = null, block: (String) -> Unit) {
    if (ga4TrackingDisabled) return

    when {

        this == null || this.isBlank() -> {
            when {
                // With no fallback, the key is logged and block gets "null"; with onNull = "x",
                // block gets "x" and nothing is logged.
                onNull == null -> {
                    EtNonFatalLog.log084_Ga4HelperArgsIsNull("$key is invalid")
                    block("null")
                }
                else -> block(onNull)
            }
        }
        else -> block(this)
    }
}

fun String?.validGa4ParamOrNull(): String =
    if (this == null || this.isBlank())
        "null"
    else
        this

/**
 * Same check as above, but it returns a fixed placeholder instead of "null".
 */
fun String?.validGa4ParamOrNone(): String =
    if (this == null || this.isBlank())
        "無"
    else
        this

fun String.toParamsKeywordOf(): Pair<String, String> = "keyword" to this

fun String.toParamsActionIdOf(): Pair<String, String> = "action_id" to this

fun String.toCustom1Of(): Pair<String, String> = "custom1" to this

fun String.toCustom2Of(): Pair<String, String> = "custom2" to this

fun String.toParamsTitleOf(): Pair<String, String> = "title" to this

fun String.toParamsPathOf(): Pair<String, String> = "path" to this

fun String.toParamsIdOf(): Pair<String, String> = "id" to this

fun String.toParamsListOf(): Pair<String, String> = "list" to this

fun String.toParamsNameOf(): Pair<String, String> = "name" to this

fun String.toParamsQuantityOf(): Pair<String, String> = "quantity" to this

fun Boolean.toOnOff(): String = if (this) "on" else "off"

fun ifParamsAreValid(vararg values: Pair<String, String?>, block: (List<String>) -> Unit) {
    if (ga4TrackingDisabled) return

    // The result keeps the input order and size. For example, ("id" to "7", "name" to " ") yields
    // ["7", "null"] and logs "name is invalid".
    val result = ArrayList<String>(values.size)
    values.forEach { (key: String, value: String?) ->

        when {

            value == null || value.isBlank() -> {
                EtNonFatalLog.log084_Ga4HelperArgsIsNull("$key is invalid")
                result.add("null")
            }
            else -> result.add(value)

        }
    }

    block(result)
}
