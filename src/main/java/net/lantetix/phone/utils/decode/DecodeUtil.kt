/*
 * Converts between raw bytes, UTF-8 text and Base64 text using Android's Base64 with the NO_WRAP
 * and NO_PADDING flags. Each function returns null instead of throwing when the conversion fails,
 * so callers must check every result for null.
 */
package net.lantetix.phone.utils.decode

import android.util.Base64
import net.lantetix.module.utils.utils.EtLog

/**
 *  不同類型資料編碼/解碼處理
 */
object DecodeUtil {
    private val TAG: String = javaClass.simpleName

    /** 將資料編碼為Base64字串 */
    fun encodeToBase64String(dataBytes: ByteArray): String? {
        try {
            // The output has no line breaks and no trailing '=' characters, so three bytes encode
            // to four characters but one byte encodes to only two.
            return Base64.encodeToString(dataBytes, Base64.NO_WRAP or Base64.NO_PADDING)
        } catch (ae: AssertionError) {
            EtLog.e(TAG, "[encodeToBase64String] $ae")
        }

        return null
    }

    /** 將UTF-8字串編碼為Base64字串 */
    fun encodeToBase64String(text: String): String? {
        try {
            return encodeToBase64String(text.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            EtLog.e(TAG, "[encodeToBase64String] $e")
        }


        return null
    }

    /** 將Base64字串解碼為資料 */
    fun decodeFromBase64String(text: String): ByteArray? {
        try {
            // Malformed input throws IllegalArgumentException, which the catch below swallows so
            // that the call yields null.
            return Base64.decode(text, Base64.NO_WRAP or Base64.NO_PADDING)
        } catch (e: IllegalArgumentException) {
            // 非合法的Base64字串，回傳null
        }

        return null
    }
}
