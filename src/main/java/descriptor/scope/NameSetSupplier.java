/*
 * Lazily builds a scope's name set from keys already grouped by name. param 0 combines the
 * function map's keys with the scope's non-declared function names. Any other value does the same
 * with property keys and non-declared variable names.
 */
package descriptor.scope;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

import collections.SetUtils;

public final class NameSetSupplier implements Function0 {
    public final int param;
    public final MemberNameMap holder;
    public final DeserializedMemberScope scope;

    public NameSetSupplier(MemberNameMap memberNameMap, DeserializedMemberScope deserializedMemberScope, int i) {
        this.param = i;
        this.holder = memberNameMap;
        this.scope = deserializedMemberScope;
    }

    @Override
    public final Object invoke() {
        int type = this.param;
        switch (type) {
            case 0:
                return SetUtils.plus(this.holder.functionsByName.keySet(), (Iterable) this.scope.getNonDeclaredFunctionNames());
            default:
                return SetUtils.plus(this.holder.propertiesByName.keySet(), (Iterable) this.scope.getNonDeclaredVariableNames());
        }
    }
}
