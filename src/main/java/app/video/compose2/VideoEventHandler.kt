/*
 * Defines shared top-level lambdas. They are no-op handlers for overlay, toolbar, shadow-view,
 * float, boolean, string and text-layout callbacks, a semantics block that exposes test tags as
 * resource ids, and a handler that resets a shadow view's icon.
 */
package app.video.compose2

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextLayoutResult
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent
import net.lantetix.phone.widget.etview.impl.EtShadowView

// Default callbacks that ignore their argument.
internal val VideoEventHandler: (VideoOverlayClickEvent) -> Unit = { }

internal val ToolBarEventHandler: (VideoToolBarClickEvent) -> Unit = { }

internal val ShadowViewHandler: (EtShadowView) -> Unit = { }

internal val FloatValueHandler: (Float) -> Unit = { }

internal val BooleanValueHandler: (Boolean) -> Unit = { }

internal val StringValueHandler: (String) -> Unit = { }

internal val TextLayoutHandler: (TextLayoutResult) -> Unit = { }

/**
 * Setting testTagsAsResourceId exposes test tags in this subtree to UI Automator as resource ids,
 * and it requires the experimental opt-in.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal val TestTagsAsResourceIdSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTagsAsResourceId = true
}

/**
 * Unlike the no-op handlers above, this one acts on its view by calling resetIconResource.
 */
internal val ResetShadowViewIcon: (EtShadowView) -> Unit = { view ->
    view.resetIconResource()
}
