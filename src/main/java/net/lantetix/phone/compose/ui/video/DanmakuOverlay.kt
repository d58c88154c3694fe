/*
 * Draws a full-size EtDanmakuView over the video, driven by a shared DanmakuState and the
 * lifecycle. Visibility comes from a Koin-provided preference flow that defaults to true. Each
 * distinct incoming message restarts an effect that runs DanmakuStateUpdater on the state, the
 * preference and the message. The view's update callback is rebuilt whenever the resumed flag
 * flips, and the view is released with the AndroidView.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import android.content.Context
import app.video.compose2.DanmakuStateUpdater
import app.video.compose2.PlayerViewUpdater
import net.lantetix.module.player.ui.EtDanmakuView
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.common.etprovider.preference.interfaces.IVideoPlayerPrefRepository
import net.lantetix.phone.compose.state.DanmakuState
import org.koin.compose.currentKoinScope

@Composable
fun DanmakuOverlay(
    danmakuMsgState: State<ChatMsgSayBean>,
) {
    val scope = currentKoinScope()
    // Resolved once per Koin scope rather than on every recomposition.
    val prefRepository = remember(key1 = scope) { scope.get<IVideoPlayerPrefRepository>() }
    val isDanmakuOnFlow = prefRepository.isDanmakuOn.readFlow(true)
    val showDanmaku = isDanmakuOnFlow.collectAsState(initial = true)
    // Seeded from the preference only at first composition; the unkeyed remember keeps later
    // preference values from resetting it.
    val danmakuState = remember {
        mutableStateOf<DanmakuState>(DanmakuState.ShowDanmaku(showDanmaku.value))
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState = lifecycleOwner.lifecycle.currentStateAsState()
    // True only in RESUMED; STARTED or lower gives false.
    val isResumed = lifecycleState.value.isAtLeast(Lifecycle.State.RESUMED)

    // Keyed on the message value, so an equal message does not restart the effect.
    LaunchedEffect(key1 = danmakuMsgState.value) {
        DanmakuStateUpdater(danmakuState, showDanmaku, danmakuMsgState).update()
    }
    AndroidView(
        factory = remember { { context: Context -> EtDanmakuView(context) } },
        modifier = Modifier
            .fillMaxSize(),
        onReset = remember { { _: EtDanmakuView -> } },
        onRelease = remember { { view: EtDanmakuView -> view.release() } },
        update = remember(isResumed) { PlayerViewUpdater(isResumed, danmakuState) },
    )
}
