package app.callbacks3

import androidx.activity.ComponentActivity
import app.video.compose2.LambdaDispatcher
import net.lantetix.phone.databinding.ViewAudioControllerBinding
import net.lantetix.phone.utils.AudioPlayerWrapper
import net.lantetix.phone.utils.CustomDialogUtil

class ShowTimerDialogAction(
    private val activity: ComponentActivity,
    private val player: AudioPlayerWrapper,
    private val binding: ViewAudioControllerBinding,
) : suspend () -> Unit {
    /**
     * Shows the audio timer dialog with a dispatcher built from the player and controller binding.
     */
    override suspend fun invoke() {
        val onConfirm = LambdaDispatcher(
            12,
            player,
            binding,
        )
        CustomDialogUtil.showAudioTimerDialog(activity, { onConfirm(it) })
    }
}
