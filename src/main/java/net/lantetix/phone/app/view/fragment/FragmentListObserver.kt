/*
 * Forwards LiveData list updates to one of two fragment handlers, chosen by kind. Kind 0 sends
 * bookmark items to a BookmarkFragment, and any other value sends autocomplete strings to a
 * SearchPagerFragment. The observer also reports the matching handler as a Kotlin function
 * reference, and equality and hashing both go through that reference.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import net.lantetix.phone.app.view.fragment.search.SearchPagerFragment

internal class FragmentListObserver(
    private val owner: Fragment,
    private val kind: Int
): Observer<List<*>?>, FunctionAdapter {

    override fun onChanged(t: List<*>?) {
        when(kind) {
            0 -> {
                // The owner must match the kind or this cast throws ClassCastException, and list
                // element types are not checked at runtime.
                val fragment = owner as BookmarkFragment
                @Suppress("UNCHECKED_CAST")
                fragment.handleListResponse(t as List<IMemberXBookmarkItem>?)
            }
            else -> {
                val fragment = owner as SearchPagerFragment
                @Suppress("UNCHECKED_CAST")
                fragment.showAutocompleteList(t as List<String>?)
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            // Arity 1 matches the single list parameter of each handler, and the reference is
            // bound to the owner fragment.
            0 -> FunctionReferenceImpl(
                1,
                owner as BookmarkFragment,
                BookmarkFragment::class.java,
                "handleListResponse",
                "handleListResponse(Ljava/util/List;)V",
                0
            )
            else -> FunctionReferenceImpl(
                1,
                owner as SearchPagerFragment,
                SearchPagerFragment::class.java,
                "showAutocompleteList",
                "showAutocompleteList(Ljava/util/List;)V",
                0
            )
        }
    }

    // Observers wrapping the same handler of the same fragment are treated as equal.
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the same reference that equals compares, so equal observers share a hash code.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
