/*
 * Shows a feature tutorial list of separator titles and clickable content rows. getItemViewType
 * returns each item's adapterItemType ordinal, and onCreateViewHolder builds a title holder only
 * for the separator ordinal. Every other value builds a content row, which reports clicks to
 * mainListClickListener as FeatureTutorialItem events carrying the row's position. ItemData is the
 * list element: it is parcelled field by field and is rebuilt by reading the fields back in the
 * same order.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

/**
 * Adapter for feature tutorial list
 */
class FeatureTutorialAdapter(imageLoader: EtImageLoader) : EtImageRequestAdapter<FeatureTutorialAdapter.ItemData, RecyclerAdapterBase.ViewHolder<FeatureTutorialAdapter.ItemData>>(imageLoader) {

    /**
     * This is copied into each ContentViewHolder when it is created, so it must be set before rows
     * are first created.
     */
    var mainListClickListener: IMainListEventListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerAdapterBase.ViewHolder<ItemData> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Only the separator ordinal builds a title row; content, unknown and any other value
            // build a content row.
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal -> {
                val view = inflater.inflate(R.layout.generic_settings_list_separator, parent, false)
                TitleViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.generic_settings_list_content, parent, false)
                ContentViewHolder(view).apply {
                    clickListener = mainListClickListener
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val itemData = getItem(position)
        // A null item reports the unknown ordinal, which onCreateViewHolder turns into a content
        // row.
        return itemData?.adapterItemType ?: RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal
    }

    inner class TitleViewHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<ItemData>(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title)

        override fun onBindData(data: ItemData) {
            titleView.visibility = View.VISIBLE
            titleView.text = data.title
        }

        override fun onUnbindData() {
            titleView.text = null
        }
    }

    inner class ContentViewHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<ItemData>(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        private val switchButton: SwitchCompat = itemView.findViewById(R.id.switch_btn)
        private val iconNext: ImageView = itemView.findViewById(R.id.ic_next)

        var clickListener: IMainListEventListener? = null

        override fun onBindData(data: ItemData) {
            // Every bind hides the subtitle and the switch and shows the next arrow, so the
            // settings layout shows just a title with an arrow.
            subtitleView.visibility = View.GONE
            switchButton.visibility = View.GONE
            iconNext.visibility = View.VISIBLE
            titleView.text = data.title
        }

        /**
         * bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not currently
         * bound, and that value is passed on unchanged.
         */
        override fun onClick(view: View?) {
            clickListener?.onClick(
                MainListClickEvent.FeatureTutorialItem(
                    bindingAdapterPosition
                )
            )
        }

        override fun onUnbindData() {
            titleView.text = null
        }
    }

    /**
     * New instances default to the content item type, with an empty title and empty data.
     */
    class ItemData : Parcelable, IDiffDataHook {
        var title: String = ""
        var adapterItemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal
        var data: String = ""
        var contentType = 0

        constructor() {

        }

        override val identifier: Long get() {
            return 0L
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is title, adapterItemType, contentType, data, and the Parcel constructor
         * must read the fields in exactly this order, or the values shift.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(adapterItemType)
            parcel.writeInt(contentType)
            parcel.writeString(data)
        }

        constructor(parcel: Parcel) : this() {
            // The non-null assertion throws if a null string was read, but title and data are
            // non-null Strings, so writeToParcel never writes null for them.
            title = parcel.readString()!!
            adapterItemType = parcel.readInt()
            contentType = parcel.readInt()
            data = parcel.readString()!!
        }

        /**
         * Because these constants sit in the CREATOR companion, they are reachable as
         * ItemData.TEXT and ItemData.VIDEO.
         */
        companion object CREATOR : Parcelable.Creator<ItemData> {
            override fun createFromParcel(parcel: Parcel): ItemData {
                return ItemData(parcel)
            }

            override fun newArray(size: Int): Array<ItemData?> {
                return arrayOfNulls(size)
            }

            const val TEXT = 0
            const val VIDEO = 1
        }
    }
}
