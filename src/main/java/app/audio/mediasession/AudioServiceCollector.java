/*
 * Feeds each value emitted by a Kotlin flow into the wrapped AudioService; the kind set at
 * construction chooses which service call receives it.
 */
package app.audio.mediasession;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.module.audio.AudioService;

public final class AudioServiceCollector implements FlowCollector {
    public final int kind;
    public final AudioService service;

    public AudioServiceCollector(AudioService audioService, int kind) {
        this.kind = kind;
        this.service = audioService;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Kind 0 needs String parent ids, and any other kind needs a Number whose int value
        // becomes the media source type. A value of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.service.preparePlaylistFromParentId((String) value);
                return Unit.INSTANCE;
            default:
                this.service.setMediaSourceType(((Number) value).intValue());
                return Unit.INSTANCE;
        }
    }
}
