package app.functions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import autoaudio.RepositoryState;

import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository;

// Marks the repository as initialized once the root menu is emitted
public final class AutoAudioStateCollector implements FlowCollector {
    public final AutoAudioRepository repository;

    public AutoAudioStateCollector(AutoAudioRepository autoAudioRepository) {
        this.repository = autoAudioRepository;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        // The menu is never used. Every emission sets INITIALIZED again.
        this.repository.setState(RepositoryState.INITIALIZED);
        return Unit.INSTANCE;
    }
}
