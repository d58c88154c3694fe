/*
 * A Function0 over one AudioPlayerWrapper whose action depends on kind. Kind 0 builds a new
 * HitPvApiModel from the player's log tag on each call. Any other kind removes the player's
 * floating view and returns Unit.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.HitPvApiModel;
import net.lantetix.phone.utils.AudioPlayerWrapper;

public final class AudioPlayerSupplier implements Function0 {

    public final AudioPlayerWrapper player;

    public final int kind;

    public AudioPlayerSupplier(AudioPlayerWrapper audioPlayerWrapper, int kind) {
        this.kind = kind;
        this.player = audioPlayerWrapper;
    }

    @Override
    public final Object invoke() {
        AudioPlayerWrapper player = this.player;
        switch (this.kind) {
            case 0: {
                return new HitPvApiModel(player.getLogTag());
            }
            default: {
                player.removeFloatingView();
                return Unit.INSTANCE;
            }
        }
    }
}
