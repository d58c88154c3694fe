/*
 * Clears an EditText's autofill hints, but only on Android O and later.
 */
package net.lantetix.module.common.extensions

import android.widget.EditText
import net.lantetix.module.utils.EtEnvironment

fun EditText.clearAutofillHints() {
    if (EtEnvironment.isAtLeastVersionO) {
        setAutofillHints(null)
    }
}
