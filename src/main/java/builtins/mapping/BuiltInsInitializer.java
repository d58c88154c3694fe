/*
 * Builds either a list of built-in package views or a set of primitive/array type lookup maps,
 * chosen by the integer kind fixed at construction. Kind 0 asks the built-ins module for four
 * packages. Any other kind walks every PrimitiveType, resolves its element and array types through
 * builtIns.c, and wraps three maps in PrimitiveTypeMaps. invoke keeps no cached result, so each
 * call repeats the work.
 */
package builtins.mapping;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class BuiltInsInitializer implements Function0 {
    /**
     * Only 0 picks the package branch; every other value, negative ones included, falls to
     * default.
     */
    public final int kind;
    public final KotlinBuiltIns builtIns;

    public BuiltInsInitializer(KotlinBuiltIns kotlinBuiltIns, int i) {
        this.kind = i;
        this.builtIns = kotlinBuiltIns;
    }

    // Kind 0 yields the built-in package views; any other kind builds the primitive/array type maps.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The list's order is fixed: built-ins, collections, ranges, then annotation
                // package.
                return Arrays.asList(new PackageViewDescriptor[]{this.builtIns.getBuiltInsModule().getPackage(StandardNames.BUILT_INS_PACKAGE_FQ_NAME), this.builtIns.getBuiltInsModule().getPackage(StandardNames.COLLECTIONS_PACKAGE_FQ_NAME), this.builtIns.getBuiltInsModule().getPackage(StandardNames.RANGES_PACKAGE_FQ_NAME), this.builtIns.getBuiltInsModule().getPackage(StandardNames.ANNOTATION_PACKAGE_FQ_NAME)});
            default:
                // The EnumMap maps each primitive to its array type, hashMap maps element type to
                // array type, and hashMap2 maps array type back to element type.
                EnumMap enumMap = new EnumMap(PrimitiveType.class);
                HashMap hashMap = new HashMap();
                HashMap hashMap2 = new HashMap();
                for (PrimitiveType primitiveType : PrimitiveType.values()) {
                    SimpleType defaultType = this.builtIns.c(primitiveType.getTypeName().asString()).getDefaultType();
                    if (defaultType == null) {
                        // If control returns from this call, throw null raises a
                        // NullPointerException, so a null type never reaches the maps.
                        KotlinBuiltIns.a(48);
                        throw null;
                    }
                    SimpleType defaultType2 = this.builtIns.c(primitiveType.getArrayTypeName().asString()).getDefaultType();
                    if (defaultType2 == null) {
                        KotlinBuiltIns.a(48);
                        throw null;
                    }
                    enumMap.put(primitiveType, (Object) defaultType2);
                    hashMap.put(defaultType, (Object) defaultType2);
                    // For one primitive P with element type E and array type A, the maps gain P→A,
                    // E→A and A→E.
                    hashMap2.put(defaultType2, (Object) defaultType);
                }
                return new PrimitiveTypeMaps(enumMap, hashMap, hashMap2);
        }
    }
}
