/*
 * Renders one cell of a lazy grid of program-interest cards. It reads the name and selection flag
 * for the given index and builds a click action for that index. The action is remembered in the
 * composition and only rebuilt when its inputs change. It then hands everything to the card.
 */
package app.lorrefen.compose

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import net.lantetix.phone.app.model.data.bean.ProgramInterestBean
import net.lantetix.phone.app.model.data.bean.isSelected
import net.lantetix.phone.app.view.viewmodel.IFavoriteVideoTypeViewModel
import net.lantetix.phone.compose.ui.VideoTypeCard
import rg.VideoTypeClickAction

internal class VideoGridItemContent(
    private val items: List<ProgramInterestBean>,
    private val viewModel: IFavoriteVideoTypeViewModel
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var bits = changed
        // The index slot bits are zero when the caller is unsure whether the index changed. Asking
        // the composer fills them in: 0x20 means changed, 0x10 means same.
        if ((bits and 0x30) == 0) {
            bits = bits or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skips the whole body only when the index is reported unchanged, the lowest bit is clear
        // and the composer permits skipping. For example, bits 0x90 while skipping returns at
        // once.
        if ((bits and 0x91) == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-491959493, bits, -1, "net.lantetix.phone.compose.ui.VideoGridList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FollowingFavoriteVideoScreen.kt:145)")
            }
            // Width-to-height ratio of about 35:19. A 350px-wide cell gets about 190px of height.
            val itemWidth = Modifier.aspectRatio(
                1.8421053f,
                matchHeightConstraintsFirst = false
            )
            val currentItems = items
            // The index must be within the list's bounds, or list access throws.
            val programName = currentItems[index].name
            val selected = currentItems[index].isSelected
            // This group must close with endReplaceGroup before the card is emitted, so remembered
            // slots stay aligned.
            composer.startReplaceGroup(205713617)
            val changedFlagInner = composer.changedInstance(viewModel)
            // True when the index slot reports a change.
            val parentState = (bits and 0x70) == 0x20
            val changedFlagList = composer.changedInstance(currentItems)
            val stateChanged = changedFlagInner or parentState or changedFlagList
            val viewModelCapture = viewModel
            val indexCapture = index
            val itemsCapture = currentItems
            val resolvedClickAction: () -> Unit
            var clickAction = stateChanged
            var cachedAction = composer.rememberedValue()
            // A new action is built when the view model or list instance differs, the index
            // changed, or nothing has been remembered yet. Moving from index 3 to 5 with the same
            // list therefore replaces the cached action.
            if (clickAction || cachedAction === Composer.Companion.Empty) {
                cachedAction = VideoTypeClickAction(viewModelCapture, indexCapture, itemsCapture)
                composer.updateRememberedValue(cachedAction)
            }
            resolvedClickAction = cachedAction as Function0<Unit>
            composer.endReplaceGroup()
            VideoTypeCard(programName, itemWidth, selected, resolvedClickAction, composer, 48, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
