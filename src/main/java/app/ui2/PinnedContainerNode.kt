/*
 * Keeps the pinnable container from the composition locals pinned while pinning is requested,
 * swaps the pin when that local changes, and drops it on reset.
 */
package app.ui2

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.observeReads
import kotlin.jvm.internal.Ref

/**
 * Modifier node that, while [shouldPin] is set, pins the observed [PinnableContainer]
 * and re-pins it whenever the observed value changes.
 */
internal class PinnedContainerNode : Modifier.Node(), CompositionLocalConsumerModifierNode, ObserverModifierNode {
    var shouldPin = false
    var pinnedHandle: PinnableContainer.PinnedHandle? = null

    override val shouldAutoInvalidate: Boolean = false

    override fun onObservedReadsChanged() {
        val container = Ref.ObjectRef<PinnableContainer>()
        // observeReads registers this read, so a later change to the local calls this method
        // again.
        observeReads { container.element = currentValueOf(LocalPinnableContainer) }
        if (shouldPin) {
            // The old handle is released before the new pin is taken, so only one pin is held, and
            // a null container leaves the handle null.
            pinnedHandle?.release()
            pinnedHandle = container.element?.pin()
        }
    }

    override fun onReset() {
        pinnedHandle?.release()
        pinnedHandle = null
    }
}
