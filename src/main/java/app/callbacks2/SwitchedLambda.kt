/*
 * A zero-argument lambda whose body is chosen by kind, each kind casting target to one fixed type
 * and building, reading or triggering something on it. invoke dispatches on kind: side-effect
 * kinds go through invokeUnit and return Unit, and boolean and float kinds go through
 * invokeBoolean and computeFloat. Each helper's else branch casts to a fixed type, so the helper
 * must be reached only with the kinds it handles. A target of the wrong type throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks2

import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultCallerLauncher
import androidx.activity.result.`ActivityResultCallerLauncher$resultContract$2$1`
import androidx.compose.animation.SharedElement
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.SharedTransitionScopeImpl
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.splineBasedDecay
import androidx.compose.animation.core.durationScale
import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.gestures.DragGestureNode
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.y_2
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager
import androidx.compose.foundation.text.input.internal.CursorAnchorInfoController
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.DrawerState
import androidx.compose.material.SwipeableState
import androidx.compose.material.b
import androidx.compose.material.c
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireView
import androidx.compose.ui.platform.LocalDensity
import app.compose.lazylist.SaveableRegistryHolder
import clickable.LongClickNode
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda
import toggleable.ToggleNode
import textinput.TextInputNode

class SwitchedLambda(
    val target: Any,
    val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Any kind above 28 or below 0 falls to the else branch and returns the anchors of a
     * SwipeableState.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> `ActivityResultCallerLauncher$resultContract$2$1`(target as ActivityResultCallerLauncher<*, *>)
        1 -> { invokeUnit(); Unit }
        2 -> invokeBoolean()
        3 -> { invokeUnit(); Unit }
        4 -> computeFloat()
        5 -> { invokeUnit(); Unit }
        6 -> invokeBoolean()
        7 -> invokeBoolean()
        8 -> invokeBoolean()
        9 -> invokeBoolean()
        10 -> { invokeUnit(); Unit }
        11 -> { invokeUnit(); Unit }
        // Returns the target itself, checked only by the cast.
        12 -> target as LazyLayoutItemProvider
        13 -> SaveableRegistryHolder(target as SaveableStateRegistry, emptyMap())
        // Reads the third element, so a list with fewer than three items throws
        // IndexOutOfBoundsException, and a non-Int element throws ClassCastException.
        14 -> (target as List<*>)[2] as Int
        // Kind 15 has no branch in invokeUnit and reaches its else case, which flips a ToggleNode.
        15 -> { invokeUnit(); Unit }
        16 -> (target as LegacyTextFieldState).layoutResult
        17 -> TextFieldScrollerPosition(target as Orientation)
        18 -> invokeBoolean()
        19 -> ComposeInputMethodManager((target as TextInputNode).requireView())

        // Builds a description string with the visual text inside quotes.
        20 -> "createInputConnection(value=\"${(target as TransformedTextFieldState).visualText}\")"

        21 -> (target as CursorAnchorInfoController).a()
        // Looks up the "input_method" system service through the context of a and casts it to
        // InputMethodManager.
        22 -> (target as InputMethodManagerImpl).a.context.getSystemService("input_method") as InputMethodManager
        // The false argument creates the connection as not a full editor.
        23 -> BaseInputConnection((target as LegacyTextInputMethodRequest).view, false)
        24 -> invokeBoolean()
        // Kind 25 has no branch in invokeBoolean and reaches its else case for
        // TextStringSimpleNode.
        25 -> invokeBoolean()
        26 -> computeFloat()
        27 -> computeFloat()
        // Kind 28 reaches the else branch of computeFloat and reads a DrawerState.
        28 -> computeFloat()

        else -> (target as SwipeableState<*>).anchors
    }

    /**
     * Runs the side effect for kinds 1, 3, 5, 10 and 11. Any other kind toggles a ToggleNode by
     * calling onValueChange with the negated value, so false becomes true.
     */
    fun invokeUnit() {
        when (kind) {
            1 -> (target as SharedElement).a()
            // Reads each element's animating state; the result itself is not used.
            3 -> (target as SharedTransitionScopeImpl).h.any { _, element -> element.isAnimating }
            5 -> {
                val state = target as SeekableTransitionState<*>
                // Copies totalDurationNanos from e, or uses 0 when e is null.
                state.totalDurationNanos = state.e?.totalDurationNanos ?: 0L
            }
            10 -> {
                val node = target as y_2
                // Rebuilds a spline-based decay from the density currently provided through
                // LocalDensity and stores it as flingDecay on B.
                node.B.flingDecay = splineBasedDecay(node.currentValueOf(LocalDensity))
            }
            // Skipped when j is null.
            11 -> (target as LazyLayoutItemAnimator<*>).j?.invalidateDraw()
            else -> {
                val node = target as ToggleNode
                node.onValueChange(!node.value)
            }
        }
    }

    /**
     * Kinds 6 and 7 run a handler and always report true. Kind 7 still returns true when
     * onLongClick is null and nothing runs.
     */
    fun invokeBoolean(): Boolean = when (kind) {
        18 -> with((target as TextLinkScope)) {
            // Compares this scope's text with the text the current layout was built from. With no
            // layout result the right side is null.
            this.text == textLayoutResult?.layoutInput?.text
        }

        24 -> with((target as TextAnnotatedStringNode)) {
            // Drops any substitution before invalidating for translation. Both text node kinds run
            // these same two steps and return true.
            this.clearSubstitution()
            this.invalidateForTranslate()
            true
        }

        2 -> (target as SharedTransitionScope).isTransitionActive

        6 -> {
            (target as AbstractClickableNode).onClick.invoke()
            true
        }

        7 -> {
            (target as LongClickNode).onLongClick?.invoke()
            true
        }

        // Returns whatever requestFocus reports.
        8 -> (target as FocusableNode).requestFocus()
        // Negated, so true means the drag does not start immediately.
        9 -> !(target as DragGestureNode).startDragImmediately()
        else -> with((target as TextStringSimpleNode)) {
            this.clearSubstitution()
            this.invalidateForTranslate()
            true
        }
    }

    fun computeFloat(): Float? = when (kind) {
        // Reads the animation duration scale from the scope's coroutine context.
        4 -> (target as CoroutineScope).coroutineContext.durationScale

        // Converts b to pixels with the density from requireDensity.
        26 -> with((target as BackdropScaffoldState).requireDensity()) { b.toPx() }
        27 -> (target as BottomSheetScaffoldState).bottomSheetState.requireOffset()

        else -> with((target as DrawerState).requireDensity()) { c.toPx() }
    }
}
