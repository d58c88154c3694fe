/*
 * Packs three one-argument callbacks into one Function1 chosen by kind. Kinds 0 and 2 act as
 * DisposableEffect bodies: createDisposableEffect either registers an activity result launcher or
 * shows a popup, and returns the DisposableEffectResult that undoes it. Kind 1 is a
 * draw-with-content block that paints the text cursor over the field's content. The casts of
 * target, source, key, extra and value all depend on kind, so constructor arguments that do not
 * match their kind's types make invoke throw ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.compose

import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.text.DefaultCursorThickness
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class EffectLambda(
    private val target: Any?,
    private val source: Any?,
    private val key: Any?,
    private val extra: Any?,
    private val value: Any?,
    private val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as DisposableEffectScope
            // The DisposableEffectScope argument is only cast; the returned result is what Compose
            // keeps and disposes.
            createDisposableEffect()
        }
        1 -> {
            val drawScope = p1 as ContentDrawScope
            drawScope.drawContent()
            val holder = target as CursorAnimationState
            val cursorAlpha = holder.cursorAlpha
            // Skips the line while the blink animation holds the cursor fully transparent, but the
            // content above is drawn either way.
            if (cursorAlpha.toDouble() != 0.0) {
                val mapping = source as OffsetMapping
                val cursorPosition = key as TextFieldValue
                val offset = mapping.originalToTransformed(
                    cursorPosition.selection.start
                )
                val state = extra as LegacyTextFieldState
                // With no layout result yet, a zero rectangle is used, so a zero-height line sits
                // near the left edge.
                val layout = state.layoutResult?.value?.getCursorRect(offset)
                    ?: Rect(0.0f, 0.0f, 0.0f, 0.0f)
                val left = with(drawScope) { DefaultCursorThickness.toPx() }
                // Centers the line on the cursor rect's left edge and keeps it inside the draw
                // width; e.g. thickness 2px, width 100, rect left 99.5 gives 100.5, capped to 99,
                // while rect left 0 gives 1.
                val anchorX = (layout.left + left / 2).coerceAtMost(
                    drawScope.size.width - left / 2
                ).coerceAtLeast(left / 2)
                val top = Offset(anchorX, layout.top)
                val bottom = Offset(anchorX, layout.bottom)
                drawScope.drawLine(
                    value as Brush,
                    top,
                    bottom,
                    left,
                    alpha = cursorAlpha
                )
            }
            Unit
        }
        else -> {
            val scope = p1 as DisposableEffectScope
            createDisposableEffect()
        }
    }

    /**
     * Builds kind 2 for the popup and maps updateParameters to source, className to key, testTag
     * to extra and layoutDirection to value, the slots createDisposableEffect reads them back
     * from.
     */
    constructor(
        popupLayout: PopupLayout,
        updateParameters: Function0<Unit>,
        testTag: PopupProperties,
        className: String,
        layoutDirection: LayoutDirection
    ) : this(popupLayout, updateParameters, className, testTag, layoutDirection, 2)

    fun createDisposableEffect(): DisposableEffectResult {
        when (kind) {
            0 -> {
                val launcher = target as ActivityResultLauncherHolder<Any?>
                val key = source as ActivityResultRegistry
                val registryKey = this.key as String
                val contract = extra as ActivityResultContract<Any?, Any?>
                // The callback reads the State when the result arrives, so the latest
                // ActivityResultCallback receives it; a null value drops the result.
                launcher.launcher = key.register(registryKey, contract) { result ->
                    (value as State<ActivityResultCallback<Any?>?>).value?.onActivityResult(result)
                }
                return object : DisposableEffectResult {
                    override fun dispose() {
                        launcher.unregister()
                    }
                }
            }
            else -> {
                val target = target as PopupLayout
                // The popup is shown first, then given the current callback, properties, tag and
                // layout direction.
                target.show()
                target.updateParameters(
                    source as () -> Unit,
                    extra as PopupProperties,
                    key as String,
                    value as LayoutDirection
                )
                return object : DisposableEffectResult {
                    override fun dispose() {
                        // Tears down the popup's composition before dismissing it.
                        target.disposeComposition()
                        target.dismiss()
                    }
                }
            }
        }
    }
}
