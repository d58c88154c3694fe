package app.functions

import io.reactivex.functions.Function

class ResultMapFunction(
    private val function: Function1<Any?, Any?>,
    private val index: Int
) : Function<Any?, Any?> {
    override fun apply(t: Any): Any {
        // Every index applies the wrapped function: 0 to 21 directly, 22 to 28 for the bookmark,
        // launcher, member center and member info mappers, whose lambdas in the view models do the same.
        return function(t)!!
    }
}
