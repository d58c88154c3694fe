/*
 * Shared singleton Function0 whose invoke returns null every time; reuse the instance field.
 */
package app.koin.provider;

import kotlin.jvm.functions.Function0;

public final class NullSupplierFour implements Function0 {
    public static final NullSupplierFour instance = new NullSupplierFour();

    @Override
    public final Object invoke() {
        return null;
    }
}
