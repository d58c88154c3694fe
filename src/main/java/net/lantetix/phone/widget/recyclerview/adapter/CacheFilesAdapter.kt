/*
 * Shows cached files as a two-level expandable list, where each top-level FileNode is a group and
 * the nodes in its fileList are that group's children. setList replaces the data and refreshes the
 * view. Every getter reads that list through getOrNull, so a null list or an out-of-range position
 * gives null, a count of zero or an id of 0 instead of an exception. Group and child rows share
 * one inflated layout and one ViewHodler kept in the row's tag. They differ only in the
 * indicator's visibility and in how the delete button reports a click.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

internal class CacheFilesAdapter(private val context: Context)
    : BaseExpandableListAdapter() {
    /**
     * Null until setList is called; after that it holds the groups in display order.
     */
    private var list: List<ICacheFileViewModel.FileNode>? = null
    /**
     * Read when a group's delete button is pressed, not when the row is bound, so setting it later
     * still takes effect for rows already shown.
     */
    var onItemDeletedListener: IMainListEventListener? = null

    fun setList(list: List<ICacheFileViewModel.FileNode>?) {
        this.list = list
        this.notifyDataSetChanged()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ICacheFileViewModel.FileNode? {
        return getGroup(groupPosition)?.fileList?.getOrNull(childPosition)
    }

    override fun getGroup(groupPosition: Int): ICacheFileViewModel.FileNode? {
        return list?.getOrNull(groupPosition)
    }

    /**
     * A recycled row is returned as is, and its tag is expected to hold the ViewHodler set here. A
     * new row is inflated with attachToRoot false so the list can attach it, and its three views
     * are looked up once and cached in the tag.
     */
    private fun obtainItemView(convertView: View?, parent: ViewGroup?): View {
        if (null != convertView) return convertView

        val v = LayoutInflater.from(context).inflate(R.layout.list_item_et_cache_file, parent, false)
        ViewHodler().apply {
            indicator = v.findViewById(R.id.indicator)
            titleText = v.findViewById(R.id.title)
            deleteButton = v.findViewById(R.id.delete_item)
        }.also {
            v.tag = it
        }
        return v
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return getChild(groupPosition, childPosition)?.id ?: 0
    }

    /**
     * Hides the indicator because children do not expand. Binds a new CacheFileDeleteListener
     * carrying this adapter and both positions, which replaces any listener left from the row's
     * earlier use.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        return obtainItemView(convertView, parent).apply {
            when(val holder = tag) {
                is ViewHodler -> {
                    val item = getChild(groupPosition, childPosition)
                    holder.indicator?.visibility = View.GONE
                    holder.titleText?.text = item?.fileName
                    holder.deleteButton?.setOnClickListener(
                            CacheFileDeleteListener(this@CacheFilesAdapter, groupPosition, childPosition)
                    )
                }
                // A row with no tag is returned without binding; any other tag type throws.
                null -> {
                }
                else -> throw ClassCastException("$holder cannot be cast to ${ViewHodler::class.java.name}")
            }
        }
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return getGroup(groupPosition)?.fileList?.size ?: 0
    }

    override fun getGroupCount(): Int {
        return list?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return list?.getOrNull(groupPosition)?.id ?: 0
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        return obtainItemView(convertView, parent).apply {
            when(val holder = tag) {
                is ViewHodler -> {
                    holder.indicator?.visibility = View.VISIBLE
                    holder.titleText?.text = getGroup(groupPosition)?.fileName
                    // The group's own delete button removes the whole group.
                    holder.deleteButton?.setOnClickListener {
                        // The group is looked up again by position at click time, so the event
                        // carries whatever group sits there after any later setList. Nothing is
                        // sent if that position no longer exists.
                        getGroup(groupPosition)?.let { onItemDeletedListener?.onClick(MainListClickEvent.CacheFilesDelete(it)) }
                    }
                }
                null -> {
                }
                else -> throw ClassCastException("$holder cannot be cast to ${ViewHodler::class.java.name}")
            }
        }
    }

    /**
     * Ids fall back to 0 for missing nodes, so they are not reported as stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    class ViewHodler {
        var indicator: ImageView? = null
        var titleText: TextView? = null
        var deleteButton: ImageView? = null
    }
}
