/*
 * Produces a fully qualified name under the built-ins package for one primitive type. Kind 0 gives
 * the child named after the type itself, and any other kind gives the child named after its array
 * type. Each invoke builds the name again from the stored fields.
 */
package builtins.mapping;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

public final class PrimitiveTypeNameFactory implements Function0 {
    public final int kind;
    public final PrimitiveType primitiveType;

    public PrimitiveTypeNameFactory(PrimitiveType primitiveType, int kind) {
        this.kind = kind;
        this.primitiveType = primitiveType;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // child appends one name segment to the package name, giving the package name
                // followed by the type name.
                return StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(this.primitiveType.getTypeName());
            default:
                return StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(this.primitiveType.getArrayTypeName());
        }
    }
}
