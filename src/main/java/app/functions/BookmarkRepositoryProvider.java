/*
 * Calling invoke wraps the repository's logTag in a fresh Koin ParametersHolder. The repository
 * and kind are fixed when the object is built, and the tag is read again on every call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository;

import org.koin.core.parameter.ParametersHolderKt;

// Builds the Koin parameters for the repository's dependencies; every kind passes the same value
public final class BookmarkRepositoryProvider implements Function0 {
    public final int kind;
    public final BookmarkRepository repository;

    public BookmarkRepositoryProvider(BookmarkRepository bookmarkRepository, int kind) {
        this.kind = kind;
        this.repository = bookmarkRepository;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and any other value, negative ones included, return the same one-element holder.
        switch (this.kind) {
            case 0:
                return ParametersHolderKt.parametersOf(this.repository.logTag);
            default:
                return ParametersHolderKt.parametersOf(this.repository.logTag);
        }
    }
}
