package app.callbacks3

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.utils.AudioPlayerWrapper

class LifecyclePlaybackLoop(
    private val activity: ComponentActivity,
    private val player: AudioPlayerWrapper,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Starts the position check each time the activity reaches RESUMED and cancels it when it
        // drops below. Suspends until the lifecycle is destroyed.
        activity.lifecycle.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            PlaybackPositionLoop(player),
        )
    }
}
