/*
 * Feeds Glide Compose request callbacks into two Compose states that composables can read; the
 * file-level suppressions let it reference members whose visibility would otherwise hide them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalGlideComposeApi::class)

package app.preload

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.RequestListener
import com.bumptech.glide.integration.compose.RequestState

// Mirrors each request state change into the given Compose states.
internal class PainterStateListener(val state: MutableState<RequestState>, val painter: MutableState<Painter?>) : RequestListener {

    override fun onStateChanged(
        model: Any?,
        painter: Painter?,
        requestState: RequestState
    ) {
        state.value = requestState
        // The this. prefix is required because the painter parameter shadows the property; without
        // it, painter would resolve to the callback's Painter argument.
        this.painter.value = painter
    }
}
