/*
 * Turns a null Bundle into the shared empty Bundle, so the result is never null.
 */
package net.lantetix.module.utils.extensions

import android.os.Bundle

fun Bundle?.getOrEmpty(): Bundle {
    return if (this != null) this else Bundle.EMPTY
}
