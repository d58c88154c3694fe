/*
 * Combines predicates so a value passes only if every one accepts it, stopping at the first
 * rejection; an empty list accepts everything.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package datetime.format.optional

import kotlinx.datetime.internal.format.Predicate

internal class AllPredicate(
    val predicates: List<Predicate<Any?>>,
) : Predicate<Any?> {
    override fun test(value: Any?): Boolean =
        predicates.all { predicate -> predicate.test(value) }
}
