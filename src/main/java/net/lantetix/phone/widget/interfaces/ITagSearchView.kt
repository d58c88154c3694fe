package net.lantetix.phone.widget.interfaces

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.widget.WarningPageView

/**
 * The panel of videos found for a tag: a list page, an empty page and an error page with a reload
 * button, shown and hidden with a slide.
 */
interface ITagSearchView {
    fun show(animate: Boolean)

    fun hide(animate: Boolean)

    fun setSearchTag(tag: CharSequence?)

    fun setListAdapter(adapter: RecyclerView.Adapter<*>?)

    fun setEmptyText(@StringRes resId: Int)

    fun setErrorText(@StringRes resId: Int)

    /** One of the view's PAGE_LIST, PAGE_EMPTY, PAGE_ERROR. */
    fun showPageView(pageType: Int)

    fun showListViewIfNeed()

    fun showPageProgress(show: Boolean)

    fun setCloseButtonClickListener(listener: View.OnClickListener?)

    fun performCloseButtonClick()

    fun setReloadButtonClickListener(l: WarningPageView.OnButtonClickListener?)

    /** The reload button reports the page style it was tapped on; the close button just closes. */
    fun setListener(onReload: (Int) -> Unit, onClose: () -> Unit) {
        setReloadButtonClickListener(object : WarningPageView.OnButtonClickListener {
            override fun onButtonClicked(pageStyle: Int) = onReload(pageStyle)
        })
        setCloseButtonClickListener { onClose() }
    }
}
