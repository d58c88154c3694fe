package app.video.compose2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

// 忽略 paddingValues，直接顯示內容
private fun PaddedContentWrapper(content: @Composable () -> Unit): @Composable (PaddingValues) -> Unit =
  { content() }
