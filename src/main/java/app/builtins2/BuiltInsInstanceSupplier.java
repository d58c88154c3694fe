/*
 * A zero-argument Kotlin function that returns DefaultBuiltIns' shared instance on each call;
 * INSTANCE is the one reusable object for places that expect a Function0.
 */
package app.builtins2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorModuleDescriptor;

public final class BuiltInsInstanceSupplier implements Function0 {

    public static final BuiltInsInstanceSupplier INSTANCE = new BuiltInsInstanceSupplier();

    @Override
    public final Object invoke() {
        ErrorModuleDescriptor errorModuleDescriptor = ErrorModuleDescriptor.INSTANCE;
        return DefaultBuiltIns.Companion.getInstance();
    }
}
