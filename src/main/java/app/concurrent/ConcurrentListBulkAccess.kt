package app.concurrent

import co.touchlab.stately.collections.ConcurrentMutableList
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.parameter.AndroidParametersHolder
import kotlin.reflect.KClass

/** Runs either a positional `addAll` on a concurrent list or a parameter lookup on an [AndroidParametersHolder], selected by [op]. */
class ConcurrentListBulkAccess(
    val list: Any?,
    val index: Int,
    val other: Any?,
    val op: Int
) : Function0<Any?> {

    /**
     * Argument types depend on op. 0 needs a ConcurrentMutableList and a Collection, others an
     * AndroidParametersHolder and a KClass; mismatches throw ClassCastException.
     */
    override fun invoke(): Any? = when (op) {
        0 -> (list as ConcurrentMutableList<Any?>).addAll(index, other as Collection<Any?>)
        else -> (list as AndroidParametersHolder).elementAt<Any?>(index, other as KClass<*>)
    }

}
