/*
 * Presents a window of an immutable list without copying, reading index i as source[offset + i];
 * the range checks come from the library's internal helpers, which the file-level suppression
 * makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections

import kotlin.collections.AbstractList
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.internal.ListImplementation

class ImmutableListSlice<E>(
        private val source: ImmutableList<E>,
        private val offset: Int,
        toIndex: Int
    ): AbstractList<E>(), ImmutableList<E>
{
    override val size: Int

    init
    {
        ListImplementation.checkRangeIndexes(offset, toIndex, source.size)
        size = toIndex - offset
    }

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E>
    {
        ListImplementation.checkRangeIndexes(fromIndex, toIndex, size)
        // Offsets add onto the same source rather than wrapping slices, so slicing [2, 8) then [1,
        // 3) reads source indices 3 and 4.
        return ImmutableListSlice(source, fromIndex + this.offset, toIndex + this.offset)
    }

    override operator fun get(index: Int): E
    {
        ListImplementation.checkElementIndex(index, size)
        return source[offset + index]
    }
}
