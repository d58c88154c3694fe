/*
 * A singleton Kotlin function that maps a reflected value-parameter descriptor to its KotlinType,
 * for APIs that expect a Function1 of that shape.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class ParameterTypeGetter implements Function1<ValueParameterDescriptor, KotlinType> {

    public final static ParameterTypeGetter INSTANCE = new ParameterTypeGetter();

    @Override
    public KotlinType invoke(ValueParameterDescriptor parameter) {
        return parameter.getType();
    }
}
