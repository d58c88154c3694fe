/*
 * Supplies fixed zero-argument results by kind: kind 0 returns a fresh random UUID string on every
 * call, kinds 1 to 3 return null, and any other kind returns true; the companion holds one shared
 * instance per kind.
 */
package app.compose

import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SupplierLambda(
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (UUID.randomUUID()).toString()
        1, 2, 3 -> null
        else -> true
    }

    companion object {
        @JvmField
        val uuidSupplier: SupplierLambda = SupplierLambda(0)

        @JvmField
        val nullSupplierA: SupplierLambda = SupplierLambda(1)

        @JvmField
        val nullSupplierB: SupplierLambda = SupplierLambda(2)

        @JvmField
        val nullSupplierC: SupplierLambda = SupplierLambda(3)

        @JvmField
        val trueSupplier: SupplierLambda = SupplierLambda(4)
    }
}
