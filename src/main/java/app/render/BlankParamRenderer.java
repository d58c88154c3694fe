/*
 * Singleton Kotlin function used as a value parameter renderer; invoke casts its argument to
 * ValueParameterDescriptor and returns an empty string whatever the parameter is, so a
 * non-descriptor raises ClassCastException.
 */
package app.render;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl;

/** Renders every value parameter as an empty string. */
public final class BlankParamRenderer implements Function1 {
    public static final BlankParamRenderer instance = new BlankParamRenderer();

    @Override public final Object invoke(Object o) {
        ValueParameterDescriptor param = (ValueParameterDescriptor) o;
        int rendererField = DescriptorRendererImpl.c;
        return "";
    }
}
