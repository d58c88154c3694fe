/*
 * Builds a Koin parameters holder from one stored string each time it is invoked, so it can be
 * handed over wherever a Function0 producing parameters is expected. The int param is dispatched
 * through two equality checks, a switch over 0 to 16 and a nested switch, but every path calls
 * parametersOf with value alone. The returned holder therefore never depends on param.
 */
package app.koin.provider;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class ParametersSupplier implements Function0 {
    /**
     * Any int is accepted; a negative value or one above 28 falls through to the inner default
     * branch.
     */
    public final int param;
    public final String value;

    /**
     * value goes into the parameters unchanged, and param only chooses a branch.
     */
    public ParametersSupplier(String value, int param) {
        this.param = param;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // The field is read once into a local, and every check below tests that copy.
        int param = this.param;
        // 17 and 24 are tested before the switch, so neither reaches the inner switch, whose cases
        // run 18 to 27 but skip 24.
        if (param == 17) {
            return ParametersHolderKt.parametersOf(this.value);
        }
        if (param == 24) {
            return ParametersHolderKt.parametersOf(this.value);
        }
        // A param of exactly 28 skips both switches and goes straight to the final return.
        if (param != 28) {
            switch (param) {
                case 0:
                    return ParametersHolderKt.parametersOf(this.value);
                case 1: {
                    return ParametersHolderKt.parametersOf(this.value);
                }
                case 2:
                    return ParametersHolderKt.parametersOf(this.value);
                case 3:
                    return ParametersHolderKt.parametersOf(this.value);
                case 4:
                    return ParametersHolderKt.parametersOf(this.value);
                case 5:
                    return ParametersHolderKt.parametersOf(this.value);
                case 6: {
                    return ParametersHolderKt.parametersOf(this.value);
                }
                case 7:
                    return ParametersHolderKt.parametersOf(this.value);
                case 8:
                    return ParametersHolderKt.parametersOf(this.value);
                case 9:
                    return ParametersHolderKt.parametersOf(this.value);
                case 10:
                    return ParametersHolderKt.parametersOf(this.value);
                case 11:
                    return ParametersHolderKt.parametersOf(this.value);
                case 12:
                    return ParametersHolderKt.parametersOf(this.value);
                case 13: {
                    return ParametersHolderKt.parametersOf(this.value);
                }
                case 14:
                    return ParametersHolderKt.parametersOf(this.value);
                case 15:
                    return ParametersHolderKt.parametersOf(this.value);
                case 16:
                    return ParametersHolderKt.parametersOf(this.value);
                default:
                    // Only values above 16 other than 17, 24 and 28, or negative values, reach
                    // this inner switch.
                    switch (param) {
                        case 18:
                            return ParametersHolderKt.parametersOf(this.value);
                        case 19:
                            return ParametersHolderKt.parametersOf(this.value);
                        case 20: {
                            return ParametersHolderKt.parametersOf(this.value);
                        }
                        case 21:
                            return ParametersHolderKt.parametersOf(this.value);
                        case 22:
                            return ParametersHolderKt.parametersOf(this.value);
                        case 23:
                            return ParametersHolderKt.parametersOf(this.value);
                        case 25:
                            return ParametersHolderKt.parametersOf(this.value);
                        case 26:
                            return ParametersHolderKt.parametersOf(this.value);
                        case 27:
                            return ParametersHolderKt.parametersOf(this.value);
                        // Example: param 40 or -1 misses every case and ends here, still returning
                        // parametersOf(value).
                        default: {
                            return ParametersHolderKt.parametersOf(this.value);
                        }
                    }
            }
        }
        // Reached only when param is 28.
        return ParametersHolderKt.parametersOf(this.value);
    }
}
