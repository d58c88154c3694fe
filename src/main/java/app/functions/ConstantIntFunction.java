package app.functions;

import kotlin.jvm.functions.Function1;

// Ignores its numeric argument and always returns the same value
public final class ConstantIntFunction implements Function1 {
    public final int value;

    public ConstantIntFunction(int value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        ((Number) o).longValue();
        return this.value;
    }
}
