/*
 * Adapts a named enum or named unsigned-int field directive into an assignable field whose values
 * are strings. The kind flag picks the directive type: 0 means enum, and any other value means
 * unsigned int. Setting turns the incoming string into the raw field value and delegates to the
 * field's own accessor. Any value the accessor returns is turned back into its string form by
 * indexing b.
 */
package datetime.format.optional

import kotlinx.datetime.internal.format.FieldFormatDirective
import kotlinx.datetime.internal.format.NamedEnumIntFieldFormatDirective
import kotlinx.datetime.internal.format.NamedUnsignedIntFieldFormatDirective
import kotlinx.datetime.internal.format.parser.AssignableField

class DirectiveFieldAccessor(
    val directive: FieldFormatDirective<*>,
    val kind: Int,
) : AssignableField<Any?, Any?> {
    /**
     * Reads c after casting the directive by kind, so a directive of the other type throws
     * ClassCastException.
     */
    override val name: String
        get() = when (kind) {
            0 -> (directive as NamedEnumIntFieldFormatDirective<Any?, Any>).c
            else -> (directive as NamedUnsignedIntFieldFormatDirective<Any?>).c
        }

    override fun trySetWithoutReassigning(receiver: Any?, newValue: Any?): Any? =
        when (kind) {
            0 -> trySetEnumAsString(directive as NamedEnumIntFieldFormatDirective<Any?, Any>, receiver, newValue as String)
            else -> trySetUnsignedAsString(directive as NamedUnsignedIntFieldFormatDirective<Any?>, receiver, newValue as String)
        }

    private fun trySetEnumAsString(
        d: NamedEnumIntFieldFormatDirective<Any?, Any>,
        value: Any?,
        newValue: String,
    ): String? {
        val accessor = d.field.accessor
        // The string must be a key of reverseMapping, because an unknown name makes the !! throw
        // NullPointerException.
        val trySc = d.reverseMapping[newValue]!!.let { e -> accessor.trySetWithoutReassigning(value, e) }
        // A null from the accessor stays null; otherwise the returned value indexes b and is cast
        // to String.
        return trySc?.let { d.b[it] as String? }
    }

    private fun trySetUnsignedAsString(
        d: NamedUnsignedIntFieldFormatDirective<Any?>,
        value: Any?,
        newValue: String,
    ): String? {
        val accessor = d.field.accessor
        // Index in b plus minValue gives the integer: with minValue 1, index 0 gives 1. An absent
        // string gives index -1, so minValue - 1. A returned int is shifted back by minValue to
        // index b.
        return d.b.indexOf(newValue)
            .let { d.field.minValue + it }
            .let { incremented -> accessor.trySetWithoutReassigning(value, incremented) as Int? }
            ?.let { d.b[it - d.field.minValue] as String? }
    }
}
