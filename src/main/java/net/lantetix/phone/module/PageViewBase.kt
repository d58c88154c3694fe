/*
 * Base for a page view whose layout is inflated into a hidden root view, which a subclass can
 * attach to a container and then show or hide. onAttachToView adds the root to fill the container
 * only when the root has no parent and the container is a ViewGroup; otherwise the root is left
 * where it is.
 */
package net.lantetix.phone.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.annotation.LayoutRes

abstract class PageViewBase(context: Context, @LayoutRes rootLayout: Int) {

    val rootView: View

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root is attached later by onAttachToView with
        // match-parent size.
        rootView =inflater.inflate(rootLayout, null, false)
        // Starts hidden, so isShowing stays false until setVisibility(View.VISIBLE).
        rootView.visibility = View.GONE
    }

    val isShowing: Boolean
        get() = rootView.visibility == View.VISIBLE

    fun onAttachToView(root: View?) {
        if (root == null) {
            return
        }
        val parentView: ViewParent? = rootView.parent

        if (parentView == null && root is ViewGroup) {
            root.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else if (parentView == root) {
            "[onAttachToView] already attached to root: $root"
        } else {
            "[onAttachToView] attach fail, because already attached , parent: $parentView ,root: $root"
        }
    }

    fun setVisibility(visibility: Int) {
        // Writes only on an actual change.
        if (rootView.visibility != visibility) {
            rootView.visibility = visibility
        }
    }
}
