/*
 * A stateless Function0 that returns a new DefaultBuiltIns from every invoke; INSTANCE is the
 * shared provider.
 */
package builtins.mapping;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;

public final class DefaultBuiltInsProvider implements Function0 {

    public static final DefaultBuiltInsProvider INSTANCE = new DefaultBuiltInsProvider();

    @Override
    public final Object invoke() {
        return new DefaultBuiltIns();
    }
}
