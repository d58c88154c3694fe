package net.lantetix.phone.app.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * Id 0 gives two Koin parameters, name and null. Id 1 gives name alone. Any other id gives Unit,
 * which is not a parameters holder.
 */
public final class ParametersFactory implements Function0 {
    public final int id;
    public final String name;

    public ParametersFactory(String name, int id) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            default: {
                return Unit.INSTANCE;
            }
            case 1: {

                return ParametersHolderKt.parametersOf(this.name);
            }
            case 0: 
        }
        return ParametersHolderKt.parametersOf(this.name, null);
    }
}
