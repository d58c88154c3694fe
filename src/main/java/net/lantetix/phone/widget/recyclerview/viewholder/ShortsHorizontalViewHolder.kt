/*
 * Binds one short-video entry to a thumbnail item in a list. onPreBind keeps the ShortBean, but
 * only when the adapter data type is TYPE_SHORTS. onBind reads that stored bean, prepares the
 * image view and loads the bean's image URL into it, and onClick passes the same bean to the list
 * listener. onUnbind resets the image view, clears its load and drops the bean, so a reused holder
 * starts empty.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.ShortBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemShortsHorizontalBinding
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class ShortsHorizontalViewHolder(
    private val binding: ListItemShortsHorizontalBinding,
    private val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(binding.root) {
    private var shortBean: ShortBean? = null
    var mainListEventListener: IMainListEventListener? = null

    override fun onBind() {
        // The background flag is turned on and the view refreshed before the load starts, so the
        // image request begins on a view in its bound state.
        binding.shortIndicatorImg.apply {
            defaultBkgEnabled = true
            invalidateIfNeeded()
        }
        imageLoader.loadUrl(binding.shortIndicatorImg, shortBean?.imageUrl)
    }

    override fun onClick(v: View?) {
        // A click that comes before a bean is stored, or after onUnbind has cleared it, is
        // ignored.
        shortBean?.let { shortBean ->
            mainListEventListener?.onClick(MainListClickEvent.ShortsItem(shortBean))
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Data of any other type leaves the stored bean as it is.
        if (data?.adapterDataType == AdapterData.TYPE_SHORTS) {
            // The nullable cast accepts a null bean, but a non-null bean of another class would
            // throw ClassCastException.
            shortBean = data.getBean() as ShortBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // The view state is reset and its load cleared before the bean is dropped, so the reused
        // view keeps no image from its previous item.
        binding.shortIndicatorImg.resetAllState()
        imageLoader.clear(binding.shortIndicatorImg)
        shortBean = null
    }

    companion object {
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): ShortsHorizontalViewHolder {
            // attachToRoot is false because RecyclerView adds item views to the parent itself.
            val binding = ListItemShortsHorizontalBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ShortsHorizontalViewHolder(binding, imageLoader)
        }
    }
}
