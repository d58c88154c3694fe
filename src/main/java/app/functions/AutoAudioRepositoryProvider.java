/*
 * Calling invoke wraps the repository's tag in a new Koin ParametersHolder. The kind given at
 * construction only picks a switch branch. The object keeps nothing but these two final fields.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository;

import org.koin.core.parameter.ParametersHolderKt;

// Builds the Koin parameters for the repository's dependencies; every kind passes the same value
public final class AutoAudioRepositoryProvider implements Function0 {
    public final int kind;
    public final AutoAudioRepository repository;

    public AutoAudioRepositoryProvider(AutoAudioRepository autoAudioRepository, int kind) {
        this.kind = kind;
        this.repository = autoAudioRepository;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The tag is read from the repository on each invoke, not copied at construction,
                // so the holder carries whatever the tag field holds at call time.
                return ParametersHolderKt.parametersOf(this.repository.tag);
            case 1:
                return ParametersHolderKt.parametersOf(this.repository.tag);
            default:
                return ParametersHolderKt.parametersOf(this.repository.tag);
        }
    }
}
