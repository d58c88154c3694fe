package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository;

import org.koin.core.parameter.ParametersHolderKt;

// Kinds 0 and 1 build Koin parameters; the default kind creates and stores a new paging source
public final class CommentRepositoryProvider implements Function0 {
    public final int kind;
    public final CommentRepository repository;

    public CommentRepositoryProvider(CommentRepository commentRepository, int kind) {
        this.kind = kind;
        this.repository = commentRepository;
    }

    @Override
    public final Object invoke() {
        CommentRepository commentRepository = this.repository;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 return the same holder, built from logTag at call time.
                return ParametersHolderKt.parametersOf(commentRepository.logTag);
            case 1:
                return ParametersHolderKt.parametersOf(commentRepository.logTag);
            default:
                // Each call queries with the current session and replaces the stored source. The
                // returned value is the one just stored.
                commentRepository.pagingSource = commentRepository.getDao().getAll(commentRepository.session);
                return commentRepository.pagingSource;
        }
    }
}
