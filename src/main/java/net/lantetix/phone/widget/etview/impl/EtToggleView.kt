package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * Follow / subscribe / remind-me check box. A tap (or [toggle]) asks the listener about the
 * opposite state and shows it only when the listener accepts it; without a listener a tap changes
 * nothing. [isToggled] and [setToggled] show a state without asking.
 */
class EtToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatCheckBox(context, attrs) {

    interface Listener {
        fun onToggleChange(newState: Boolean)
    }

    private var onUserClick: ((Boolean) -> Boolean)? = null

    var isToggled: Boolean
        get() = isChecked
        // Renamed on the JVM so that it does not clash with setToggled(Boolean) below.
        @JvmName("setToggledState")
        set(value) {
            isChecked = value
        }

    fun setToggled(toggled: Boolean) {
        isToggled = toggled
    }

    /** A [Listener] is told of every tap, and the tapped state is shown. */
    fun setListener(listener: Listener?) {
        onUserClick = listener?.let { { newState -> it.onToggleChange(newState); true } }
    }

    /** [onUserClick] gets the asked state and returns whether it is shown. */
    fun setListener(onUserClick: (Boolean) -> Boolean) {
        this.onUserClick = onUserClick
    }

    override fun toggle() {
        val newState = !isChecked
        if (onUserClick?.invoke(newState) == true) {
            isChecked = newState
        }
    }
}
