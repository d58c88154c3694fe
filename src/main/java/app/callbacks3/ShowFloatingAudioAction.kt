package app.callbacks3

import android.view.ViewGroup
import net.lantetix.phone.databinding.ViewAudioFloatingBinding
import net.lantetix.phone.utils.AudioPlayerWrapper

class ShowFloatingAudioAction(
    private val container: ViewGroup,
    private val binding: ViewAudioFloatingBinding,
    private val player: AudioPlayerWrapper,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val floatingView = binding.root
        // Raises the floating view above its siblings before expanding. A floating-button hit is
        // recorded on every show.
        container.bringChildToFront(floatingView)
        player.hitPvApiModel.hitAudioFloatingButton()
        player.expandFloatingAudioController()
    }
}
