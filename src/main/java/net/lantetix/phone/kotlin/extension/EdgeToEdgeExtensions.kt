package net.lantetix.phone.kotlin.extension

import android.app.Activity
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import net.lantetix.phone.widget.interfaces.IEdgeToEdgeHandle

/**
 * Does nothing unless the activity implements both IEdgeToEdgeHandle and LifecycleOwner and opts
 * in to edge-to-edge navigation-bar handling.
 */
fun View.setupEdgeToEdgeNavigationBar(activity: Activity) {
    val activityUnsafe = activity as? IEdgeToEdgeHandle ?: return
    val lifecycleOwner = activity as? LifecycleOwner ?: return
    if (!activityUnsafe.supportEdgeToEdge() || !activityUnsafe.handleNavigationBar()) return
    activityUnsafe.windowInsets.observe(lifecycleOwner) { insets: Insets ->
        // Keep the view clear of the navigation bar, whose height is the bottom system-bar inset.
        // Overwrites the view's own bottom padding on every inset update.
        updatePadding(bottom = insets.bottom)
    }
}
