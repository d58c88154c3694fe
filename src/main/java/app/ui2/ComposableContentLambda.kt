/*
 * Runs one stored composable call chosen by an integer kind, with up to three untyped captured
 * arguments cast back to the types that call expects. The primary constructor takes the kind
 * directly, while the secondary one fixes kind 12 for the image call. Content reads the kind on
 * each composition and runs a single branch, so the arguments must match that kind's types or the
 * cast throws ClassCastException.
 */
package app.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material.AlertDialogKt
import androidx.compose.material.BackdropScaffoldKt
import androidx.compose.material.BackdropValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import com.bumptech.glide.integration.compose.GlideImageKt
import com.bumptech.glide.integration.compose.Placeholder
import lazyitems.ItemStateHolder
import saveable.StateHolder

/**
 * Restart lambda shared by several composable calls; [kind] selects the call and
 * [arg1], [arg2] and [arg3] are its arguments.
 */
internal class ComposableContentLambda(
    private val changedFlags: Int,
    private val kind: Int,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
) {
    /**
     * Stores the arguments in reverse order: modifier as arg1, model as arg2 and placeholder as
     * arg3. Kind 12 has no branch of its own and reaches the else case, which casts them back in
     * that same order.
     */
    constructor(placeholder: Placeholder, model: String, modifier: Modifier, changedFlags: Int) :
        this(changedFlags, 12, modifier, model, placeholder)

    @Composable
    fun Content() {
        // Kinds 0 to 11 each have their own branch, and any other value, such as 12, runs the
        // image call.
        when (kind) {
            0 -> Canvas(arg1 as Modifier, arg2 as String, arg3 as (DrawScope.() -> Unit))
            1 -> (arg1 as StateHolder).SaveableStateProvider(arg2, arg3 as (@Composable () -> Unit))
            2 -> CoreTextFieldKt.a(arg1 as Modifier, arg2 as TextFieldSelectionManager, arg3 as (@Composable () -> Unit))
            // The array in arg2 is spread into separate arguments, so its length sets how many are
            // passed.
            3 -> (arg1 as TextLinkScope).a(*(arg2 as Array<Any?>), arg3 as (Any?) -> Unit)
            4 -> AndroidSelectionHandles_androidKt.HandlePopup(arg1 as OffsetProvider, arg2 as Alignment, arg3 as (@Composable () -> Unit))
            5 -> AlertDialogKt.AlertDialogBaselineLayout(arg1 as ColumnScope, arg2 as (@Composable () -> Unit), arg3 as (@Composable () -> Unit))
            6 -> BackdropScaffoldKt.`_access$BackLayerTransition`(arg1 as BackdropValue, arg2 as (@Composable () -> Unit), arg3 as (@Composable () -> Unit))
            // Only this branch reads changedFlags, and it sets the lowest bit of the updated
            // flags, so a result of 4 is passed as 5.
            7 -> (arg1 as ComposableLambdaImpl).invoke(arg2, arg3, currentComposer, updateChangedFlags(changedFlags) or 1)
            8 -> (arg1 as ItemStateHolder).SaveableStateProvider(arg2, arg3 as (@Composable () -> Unit))
            9 -> CompositionLocalsKt.ProvideCommonCompositionLocals(arg1 as Owner, arg2 as UriHandler, arg3 as (@Composable () -> Unit))
            10 -> LifecycleEffectKt.a(arg1 as LifecycleOwner, arg2 as LifecycleResumePauseEffectScope, arg3 as (LifecycleResumePauseEffectScope.() -> Unit))
            11 -> LifecycleEffectKt.b(arg1 as LifecycleOwner, arg2 as LifecycleStartStopEffectScope, arg3 as (LifecycleStartStopEffectScope.() -> Unit))
            else -> GlideImageKt.a(arg3 as Placeholder, arg2 as String, arg1 as Modifier)
        }
    }

}
