/*
 * A two-argument function object whose comparison is picked by an integer kind, with one shared
 * instance per kind 0 to 7 in the companion. Kinds 2 to 5 compare both arguments with equals.
 * Every other kind compares the first argument with the value held in the second, which must be a
 * LinkedValue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections2

import kotlinx.collections.immutable.implementations.persistentOrderedMap.LinkedValue

class EntryMatcherLambda(private val kind: Int) : Function2<Any?, Any?, Any?> {

    companion object {
        val entryMatcherFirst  = EntryMatcherLambda(0)
        val entryMatcherSecond = EntryMatcherLambda(1)
        val keyMatcherFirst    = EntryMatcherLambda(2)
        val keyMatcherSecond   = EntryMatcherLambda(3)
        val keyMatcherThird    = EntryMatcherLambda(4)
        val keyMatcherFourth   = EntryMatcherLambda(5)
        val entryMatcherThird  = EntryMatcherLambda(6)
        val entryMatcherFourth = EntryMatcherLambda(7)
    }

    /**
     * The result is a boxed Boolean. For any kind outside 2 to 5, a second argument that is not a
     * LinkedValue throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> p1 == (p2 as LinkedValue<*>).value
        1 -> p1 == (p2 as LinkedValue<*>).value
        2 -> p1 == p2
        3 -> p1 == p2
        4 -> p1 == p2
        5 -> p1 == p2
        6, 7 -> p1 == (p2 as LinkedValue<*>).value
        else -> p1 == (p2 as LinkedValue<*>).value
    }

}
