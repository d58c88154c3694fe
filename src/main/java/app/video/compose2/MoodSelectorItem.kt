/*
 * Renders one mood icon in a lazy list, showing the row's count and selection state. Clicks are
 * handled by a MoodRowBuilder made from this item's inputs. That builder is remembered against
 * every value it is built from, so it is created again only when one of them changes and otherwise
 * stays the same instance across recompositions.
 */
package app.video.compose2

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.compose.ui.video.MoodIconItem
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

internal class MoodSelectorItem(
    private val index: Int,
    val videoId: Long,
    private val context: Context,
    private val onSelect: () -> Unit,
    private val scope: CoroutineScope,
    private val viewModel: IVideoMoodViewModel,
    private val dmpClient: IEtDmpClient?,
    private val moodState: VideoMoodState,
    private val row: MoodItemRow,
    val moodType: Short,
) {
    /**
     * As an extension on LazyItemScope, this can only be invoked within a lazy list item's scope.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Count and selection are read from the row on each composition, so the icon shows the row
        // as it is at that moment.
        val count = row.count
        val isSelected = row.isSelected
        MoodIconItem(
            itemRow = row,
            count = count,
            selected = isSelected,
            onItemClick = remember(
                onSelect,
                dmpClient,
                videoId,
                row,
                moodType,
                index,
                scope,
                viewModel,
                moodState,
                context,
            ) {
                // This is built inside the remember block, so a key left out of the list would
                // leave an old value captured after that input changed.
                MoodRowBuilder(
                    index,
                    videoId,
                    context,
                    onSelect,
                    scope,
                    viewModel,
                    dmpClient,
                    moodState,
                    row,
                    moodType,
                )
            }
        )
    }
}
