/*
 * Adds boolean visibility properties to ConstrainScope that read and write its visibility, mapping
 * true and false onto Visible, Gone and Invisible.
 */
package net.lantetix.phone.compose.extensions

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility

var ConstrainScope.isVisible: Boolean
    get() = this.visibility == Visibility.Visible
    set(value) {
        // False maps to Gone, not Invisible.
        visibility = if (value) Visibility.Visible else Visibility.Gone
    }

var ConstrainScope.isInVisible: Boolean
    get() = this.visibility == Visibility.Invisible
    set(value) {
        // False maps to Visible, so setting it also shows a Gone view.
        visibility = if (value) Visibility.Invisible else Visibility.Visible
    }
