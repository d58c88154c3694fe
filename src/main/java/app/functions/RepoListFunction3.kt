/*
 * Wraps a Kotlin three-argument function as an RxJava Function3. A null result throws
 * NullPointerException.
 */
package app.functions

import io.reactivex.functions.Function3

class RepoListFunction3(
    private val function: kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>,
    private val index: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun apply(t1: Any, t2: Any, t3: Any): Any {
        return when (index) {
            else -> function(t1, t2, t3)!!
        }
    }
}
