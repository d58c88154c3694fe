/*
 * Wraps the mood selector content in a composition where the overscroll configuration is provided
 * as null, passing every argument positionally to MoodSelectorContent2 in the same order. Being an
 * extension on AnimatedVisibilityScope, it can only be called inside an animated visibility
 * content block.
 */
package app.video.compose2

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AnimatedVisibilityScope.MoodSelectorContent3(
    modifier: Modifier,
    moods: List<MoodItemRow>,
    onDismiss: () -> Unit,
    dmpClient: IEtDmpClient,
    videoId: Long,
    moodIndex: Short,
    selectedIndex: Int,
    scope: CoroutineScope,
    viewModel: IVideoMoodViewModel,
    moodState: VideoMoodState,
    context: Context
) {
    // A null LocalOverscrollConfiguration turns off the overscroll effect, so scrollable content
    // composed by MoodSelectorContent2 inside this block shows no overscroll effect.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        MoodSelectorContent2(
            modifier,
            moods,
            onDismiss,
            dmpClient,
            videoId,
            moodIndex,
            selectedIndex,
            scope,
            viewModel,
            moodState,
            context
        )
    }
}
