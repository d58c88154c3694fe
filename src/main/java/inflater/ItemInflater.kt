package inflater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates an item layout with the inflater of [parent]'s context; [name] names the argument
 * that must not be null.
 */
object ItemInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup?, name: String, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        requireNotNull(parent) { "Parameter specified as non-null is null: $name" }
        return LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
    }
}
