/*
 * Builds a Koin parameter holder each time invoke runs, with the wrapped AudioPvManager's log tag
 * as its one value.
 */
package app.audio.mediasession;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.module.audio.AudioPvManager;

import org.koin.core.parameter.ParametersHolderKt;

public final class AudioPvParamsProvider implements Function0 {
    public final int kind;
    public final AudioPvManager manager;

    public AudioPvParamsProvider(AudioPvManager audioPvManager, int kind) {
        this.kind = kind;
        this.manager = audioPvManager;
    }

    @Override
    public final Object invoke() {
        AudioPvManager audioPvManager = this.manager;
        // Kind 0 and every other kind take the same path, so the kind given to the constructor
        // does not change the result.
        switch (this.kind) {
            case 0:
                return ParametersHolderKt.parametersOf(audioPvManager.getLogTag());
            default:
                return ParametersHolderKt.parametersOf(audioPvManager.getLogTag());
        }
    }
}
