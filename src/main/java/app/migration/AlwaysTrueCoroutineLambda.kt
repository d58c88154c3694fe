/*
 * Suspend predicate that answers true for any argument, including null.
 */
package app.migration

class AlwaysTrueCoroutineLambda : suspend (Any?) -> Boolean {
    override suspend fun invoke(p1: Any?): Boolean = true
}
