/*
 * Turns a wrapped receiver into a one-argument function whose behaviour depends on kind. Kind 0
 * reads a DecimalFraction through an accessor, and kinds 1 and 2 take the string value of a named
 * enum or unsigned-int directive. Kinds 3 and 4 run a Predicate or Truth test, kind 7 reads a
 * String, and every other kind reads an Int. The receiver is cast again on each call, so its type
 * must match the kind.
 */
package datetime.format.optional

import kotlinx.datetime.internal.DecimalFraction
import kotlinx.datetime.internal.format.Accessor
import kotlinx.datetime.internal.format.NamedEnumIntFieldFormatDirective
import kotlinx.datetime.internal.format.NamedUnsignedIntFieldFormatDirective
import kotlinx.datetime.internal.format.Predicate
import kotlinx.datetime.internal.format.Truth

class FieldAccessAdapter(
    private val receiver: Any,
    val kind: Int,
) : (Any?) -> Any? {

    private fun readInt(obj: Any?): Int? = when (kind) {
        else -> (receiver as Accessor<Any?, *>).getterNotNull(obj) as Int?
    }

    /**
     * Kinds 1 and 2 ask the directive for its string value; any other kind reads a String through
     * the accessor.
     */
    private fun readString(obj: Any?): String? = when (kind) {
        1 -> (receiver as NamedEnumIntFieldFormatDirective<Any?, *>).getStringValue(obj)
        2 -> (receiver as NamedUnsignedIntFieldFormatDirective<Any?>).getStringValue(obj)
        else -> (receiver as Accessor<Any?, *>).getterNotNull(obj) as String?
    }

    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> (receiver as Accessor<Any?, *>).getterNotNull(obj) as DecimalFraction
        1, 2 -> readString(obj)
        3 -> (receiver as Predicate<Any?>).test(obj)
        4 -> (receiver as Truth).test(obj)
        5, 6 -> readInt(obj)
        7 -> readString(obj)
        else -> readInt(obj)
    }
}
