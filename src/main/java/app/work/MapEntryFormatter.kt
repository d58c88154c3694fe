/*
 * Formats a map entry as its key, " : ", then its value, through one shared stateless instance.
 */
package app.work

import i3.ConstantSupplier

class MapEntryFormatter private constructor() : (Map.Entry<String?, Any?>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String?, Any?>): CharSequence {
        val key: String? = entry.key
        var value: Any? = entry.value
        val builder = ConstantSupplier.builderOf(key, " : ")
        // Only object arrays match here; for example, arrayOf(1, 2) becomes "[1, 2]" rather than
        // an identity string. Primitive arrays such as IntArray are appended as they are.
        if(value is Array<*>) {
            value = value.contentToString()
        }
        return builder.append(value).toString()
    }

    companion object {
        @JvmField val instance: (Map.Entry<String?, Any?>) -> CharSequence = MapEntryFormatter()
    }
}
