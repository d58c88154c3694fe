/*
 * Wraps several zero-argument actions behind one Function0 chosen by kind: kinds 0 to 2 run side
 * effects through perform and return Unit, kind 3 returns a Boolean test on a PullRefreshState,
 * and any other kind creates a Koin fragment scope with flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package app.compose

import androidx.activity.OnBackPressedCallback
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.focus.FocusRequester
import androidx.fragment.app.Fragment
import org.koin.androidx.scope.createFragmentScope
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ConditionalAction(
    private val target: Any?,
    private val flag: Boolean,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0, 1, 2 -> {
            perform()
            Unit
        }
        3 -> this.flag || (target as PullRefreshState).position > 0.5f
        else -> (target as Fragment).createFragmentScope(this.flag)
    }

    /**
     * Takes flag first and only reorders the arguments into the primary constructor, so both
     * constructors build the same object.
     */
    constructor(flag: Boolean, target: Any?, kind: Int) : this(target, flag, kind)

    fun perform() {
        when (kind) {
            0 -> (target as OnBackPressedCallback).isEnabled = flag
            1 -> if (flag) {
                (target as Function0<Unit>).invoke()
            }
            else -> if (flag) {
                (target as FocusRequester).requestFocus()
            }
        }
    }
}
