/*
 * Calling invoke wraps the member-center repository's log tag in a new Koin ParametersHolder. The
 * kind fixed at construction only chooses among identical branches. Both fields are final, so one
 * instance always builds the same shape of holder.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.repositories.impl.MemberCenterRepository;

import org.koin.core.parameter.ParametersHolderKt;

// Builds the Koin parameters for the repository's dependencies; every kind passes the same value
public final class MemberCenterRepositoryProvider implements Function0 {
    public final int kind;
    public final MemberCenterRepository repository;

    public MemberCenterRepositoryProvider(MemberCenterRepository memberCenterRepository, int kind) {
        this.kind = kind;
        this.repository = memberCenterRepository;
    }

    @Override
    public final Object invoke() {
        // The tag is fetched through getLogTag on every call, not read from a field, so each
        // holder reflects what that getter returns at that moment.
        switch (this.kind) {
            case 0:
                return ParametersHolderKt.parametersOf(this.repository.getLogTag());
            case 1:
                return ParametersHolderKt.parametersOf(this.repository.getLogTag());
            case 2:
                return ParametersHolderKt.parametersOf(this.repository.getLogTag());
            default:
                return ParametersHolderKt.parametersOf(this.repository.getLogTag());
        }
    }
}
