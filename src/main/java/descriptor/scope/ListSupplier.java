/*
 * Function0 that returns the list passed to its constructor; the int argument is not stored.
 */
package descriptor.scope;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListSupplier implements Function0 {
    public final List list;

    public ListSupplier(List list, int i) {
        this.list = list;
    }

    @Override
    public final Object invoke() {
        return this.list;
    }
}
