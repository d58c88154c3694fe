/*
 * Maps any Number to the constant Integer 1, ignoring its value.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function1;

public final class ConstantOneMapper implements Function1 {
    public static final ConstantOneMapper INSTANCE = new ConstantOneMapper();

    @Override
    public final Object invoke(Object input) {
        ((Number) input).longValue();
        return 1;
    }
}
