/*
 * Decodes UTF-8 URL strings that may hold stray percent signs, returning an empty string when
 * decoding fails.
 */
package net.lantetix.phone.utils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object URLDecoderUtils {

    private val invalidPercentPattern: Regex = Regex(pattern = "%(?![0-9A-Fa-f]{2})")

    fun decodeWithInvalidEncodings(url: String, logTag: String = URLDecoderUtils::class.java.simpleName): String {

        val safeUrl = if (invalidPercentPattern.findAll(url).toList().isNotEmpty()) {
            // Each % not followed by two hex digits becomes %25, so it decodes to a literal %;
            // e.g. a%zz%41 decodes to a%zzA.
            url.replace(regex = invalidPercentPattern, replacement = "%25")
        } else {
            url
        }

        return try {
            URLDecoder.decode(safeUrl, "UTF-8")
        } catch (e: IllegalArgumentException) {
            return String()
        } catch (e: UnsupportedEncodingException) {
            return String()
        }
    }
}
