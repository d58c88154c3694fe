/*
 * Hands a video mood view model down the composition tree without passing it through parameters.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel

/**
 * Reading this where no provider supplies a value throws IllegalStateException.
 */
val LocalVideoMoodViewModel: ProvidableCompositionLocal<IVideoMoodViewModel> =
    compositionLocalOf { error("No IVideoMoodViewModel provided") }
