/*
 * Reacts to voice news timer updates, and the kind given at construction fixes the target's type.
 * Kind 0 takes an AudioService and acts only when the remaining time reaches zero or below. Any
 * other kind takes a ProducerScope and forwards every remaining time value to that producer
 * through trySendRemainingTime.
 */
package app.audio.mediasession;

import kotlinx.coroutines.channels.ProducerScope;

import net.lantetix.phone.common.constant.VoiceNewsConst;
import net.lantetix.phone.common.etprovider.IEtVoiceNewsSettings;
import net.lantetix.phone.module.audio.AudioService;
import net.lantetix.phone.module.audio.IVoiceNewsTimer;
import net.lantetix.phone.module.audio.RemainingTimeFlowProducer;

public final class VoiceNewsTimeListener implements IVoiceNewsTimer.OnRemainingTimeUpdatedListener {
    public final int kind;
    public final Object target;

    public VoiceNewsTimeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void update(long remainingTime) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                AudioService audioService = (AudioService) target;
                // Timer ran out: pause playback and reset the stored play time
                if (remainingTime <= 0) {
                    audioService.getExoPlayer().setPlayWhenReady(false);
                    audioService.getVoiceNewsSettings().setPlayTime(VoiceNewsConst.INSTANCE.getPLAY_TIME_DEFAULT());
                    return;
                }
                // A positive remaining time, such as 5000, leaves playback and the stored play
                // time untouched.
                return;
            default:
                RemainingTimeFlowProducer.trySendRemainingTime((ProducerScope) target, remainingTime);
                return;
        }
    }
}
