/*
 * Publishes accessibility semantics for a lazy list: scroll axis range, index-for-key lookup, an
 * optional scroll-to-index action, viewport length and collection info. The scroll range and
 * scroll-to-index action are cached objects built by initScrollAxisRange. After reverseDirection
 * or hasScrollToIndex changes, that method must run again before applySemantics can publish the
 * new values.
 */
package app.compose.lazylist

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.getScrollViewportLength
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.verticalScrollAxisRange

class LazyListSemanticsNode(
    var itemCountProvider: () -> Any?,
    var semanticState: LazyLayoutSemanticState,
    var orientation: Orientation,
    var hasScrollToIndex: Boolean,
    var reverseDirection: Boolean
) : Modifier.Node(), SemanticsModifierNode {
    /**
     * init assigns this, so it is set before applySemantics reads it.
     */
    lateinit var scrollAxisRange: ScrollAxisRange

    var scrollToIndexAction: SemanticsIndexLambda? = null
    val indexForKeyLambda = SemanticsIndexLambda(this, 0)

    init {
        initScrollAxisRange()
    }

    // Rebuilds the cached scroll range and scroll-to-index action from the current settings.
    fun initScrollAxisRange() {
        scrollAxisRange = ScrollAxisRange(
            SemanticsScrollLambda(this, 1),
            SemanticsScrollLambda(this, 2),
            reverseDirection
        )
        scrollToIndexAction =
            if (hasScrollToIndex) {
                SemanticsIndexLambda(this, 1)
            } else {
                null
            }
    }

    /**
     * With auto-invalidation off, updating the var properties does not by itself re-run
     * applySemantics.
     */
    override val shouldAutoInvalidate: Boolean = false

    override fun SemanticsPropertyReceiver.applySemantics() {
        isTraversalGroup = true
        indexForKey(indexForKeyLambda)
        if (orientation == Orientation.Vertical) {
            verticalScrollAxisRange = scrollAxisRange
        } else {
            horizontalScrollAxisRange = scrollAxisRange
        }

        // The action is registered only if hasScrollToIndex was true at the last
        // initScrollAxisRange call.
        scrollToIndexAction?.let { action -> scrollToIndex(action = action) }
        getScrollViewportLength(action = SemanticsScrollLambda(this@LazyListSemanticsNode, 0))
        collectionInfo = semanticState.collectionInfo()
    }
}
