/*
 * Carries lookup maps built from the primitive types: an enum-keyed map from each primitive to its
 * array type and a reverse map from array type to element type.
 */
package builtins.mapping;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class PrimitiveTypeMaps {

    /**
     * Not final and not set by the constructor, so it stays null unless assigned afterwards.
     */
    public Map _primitiveTypeToArrayTypeMap;
    public final Map _primitiveTypeToArrayMap;
    public final Map _arrayTypeToPrimitiveTypeMap;

    // The second map is accepted but not stored here.
    public PrimitiveTypeMaps(EnumMap primitiveTypeToArrayMap, HashMap primitiveTypeToArrayTypeMap, HashMap arrayTypeToPrimitiveTypeMap) {
        this._primitiveTypeToArrayMap = primitiveTypeToArrayMap;
        this._arrayTypeToPrimitiveTypeMap = arrayTypeToPrimitiveTypeMap;
    }
}
