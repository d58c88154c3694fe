/*
 * A stateless Kotlin function object that answers, through TypeUtils.isTypeParameter, whether an
 * unwrapped type is a type parameter; the shared INSTANCE serves every caller.
 */
package kotlin.reflect.types;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public final class TypeParameterPredicate implements Function1<UnwrappedType, Boolean> {
    public static final TypeParameterPredicate INSTANCE = new TypeParameterPredicate();

    public TypeParameterPredicate() {
    }

    public final Boolean invoke(UnwrappedType unwrappedType) {
        return Boolean.valueOf(TypeUtils.isTypeParameter(unwrappedType));
    }
}
