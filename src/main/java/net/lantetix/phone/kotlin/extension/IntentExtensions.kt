package net.lantetix.phone.kotlin.extension

import android.content.Intent
import android.os.Bundle

fun Intent.addBackToParentExtras(parentBundle: Bundle) {
    this.putExtra("key_action_back_to_customized_parent_bundle", parentBundle)
    this.putExtra("net.lantetix.phone.ActionBackToPrevious", false)
    this.putExtra("net.lantetix.phone.HardwareBackToParent", true)
}

// Converts the 1-based video position extra to a 0-based index, or null if absent or invalid.
fun Intent.getVideoContentPosition(): Int? {
    // Position 3 gives 2 and 1 gives 0; missing (or -1) falls back to 0, so both it and 0 become
    // -1 and return null.
    return (getIntExtra("net.lantetix.phone.VideoPosition", -1).takeIf { index -> index != -1 } ?: 0)
        .minus(1)
        .takeIf { index -> index >= 0 }
}
