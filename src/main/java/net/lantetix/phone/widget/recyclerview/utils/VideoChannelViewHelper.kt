/*
 * Binds one horizontally scrolling channel row. It loads the subcategory icon into the circular
 * image, fills the title and subtitle, feeds the videos into a VideoItemAdapter, and wires click
 * and swipe listeners. The layout manager, adapter, decoration and swipe listener are created once
 * per helper and reattached on every full onBind. onUnbind must therefore run before the next
 * onBind: it removes the scroll listener and the decoration that onBind adds, which would
 * otherwise pile up. Video clicks and title clicks both reach eventClickListener as
 * MainListClickEvent values.
 */
package net.lantetix.phone.widget.recyclerview.utils

import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.extensions.notifyAllItemsChanged
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.databinding.ListItemVideoChannelCategoryChannelBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.VideoItemAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.listener.UserSwipeVideoListener

class VideoChannelViewHelper(
    private val binding: ListItemVideoChannelCategoryChannelBinding,
    private val imageLoader: EtImageLoader,
    haveReadIdModel: IHaveReadIdModel?
) {

    /**
     * Set by the owner; while it is null, video and title clicks are dropped.
     */
    var eventClickListener: IMainListEventListener?=null
    private val layoutManager = LinearLayoutManager(
        binding.root.context,
        LinearLayoutManager.HORIZONTAL,
        false
    )

    /**
     * Shares the layoutManager that onBind installs on videoList; its categoryTitle is overwritten
     * on each bind.
     */
    private val swipeListener = UserSwipeVideoListener(layoutManager)

    private val adapter = VideoItemAdapter(imageLoader, R.layout.list_item_video_channel_category_video)
    /**
     * Kept so that onUnbind can clear the icon request made by the last onBind; it is null before
     * the first bind.
     */
    private var target: OnBindTarget?=null

    /**
     * common_m4 is used for the left and right edge spacing and for the gap between items; top and
     * bottom spacing are zero.
     */
    private val itemDecoration = EtItemDecoration().apply {
        val horizontalSpacing =
            binding.root.resources.getDimension(R.dimen.common_m4)
        setEdgeSpacing(horizontalSpacing, 0f, horizontalSpacing, 0f)
        setItemSpacing(horizontalSpacing)
    }

    init {
        adapter.apply {
            setHaveReadIdModel(haveReadIdModel)
        }
    }

    /**
     * isFromFav controls whether release times are shown, and it is also the flag that title
     * clicks carry.
     */
    fun onBind(subcategoryBean: SubcategoryBean, showData: List<VideoBean>, isFromFav: Boolean) {
        binding.apply {
            val circularPrefixViewRequestOptions = RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            // A fresh target is made on each bind, so its failure fallback uses this row's title.
            val onBindTarget = OnBindTarget(subcategoryBean,image)
            target = onBindTarget
            imageLoader.load(subcategoryBean.icon).apply(circularPrefixViewRequestOptions).into(onBindTarget)

            title.text = subcategoryBean.title
            subtitle.apply {
                // A null subtitle and an empty subtitle both hide the view with GONE.
                if (TextUtils.isEmpty(subcategoryBean.subtitle)) {
                    visibility = View.GONE
                } else {
                    text = subcategoryBean.subtitle
                    visibility = View.VISIBLE
                }
            }

            adapter.apply {
                setList(showData)
                setShowReleaseTime(isFromFav)

                setOnItemClickListener { _, position ->
                    if (position < showData.size) {
                        eventClickListener?.onClick(
                            MainListClickEvent.CEventVideo(
                                subcategoryBean.title,
                                subcategoryBean,
                                showData[position]
                            )
                        )
                    }
                }
            }

            videoList.apply {
                // The this@ qualifiers are required because, inside apply, layoutManager and
                // adapter would resolve to the RecyclerView's own properties.
                layoutManager = this@VideoChannelViewHelper.layoutManager
                adapter = this@VideoChannelViewHelper.adapter
                addItemDecoration(itemDecoration)
            }

            swipeListener.apply {
                categoryTitle = subcategoryBean.title
            }
            videoList.addOnScrollListener(swipeListener)
            // Runs after the title is set and the listener is attached, so it works on the current
            // row.
            swipeListener.refocus()
            titleContainer.setOnClickListener(TitleClickListener(this@VideoChannelViewHelper, subcategoryBean, isFromFav))
        }
    }

    /**
     * Each payload is forwarded on its own, so two payloads cause two adapter notifications.
     */
    fun onBind(payloads: List<Any>) {
        payloads.forEach {
            adapter.notifyAllItemsChanged(it)
        }
    }

    fun onUnbind() {
        imageLoader.clear(target)
        binding.apply {
            // Removes any title prefix that onLoadFailed may have set.
            image.setPrefix(null)
            title.text = null
            adapter.setOnItemClickListener(null)
            videoList.apply {
                removeOnScrollListener(swipeListener)
                removeItemDecoration(itemDecoration)
                // Detaching the adapter lets the next onBind attach it again together with the
                // layout manager.
                adapter = null
            }
            titleContainer.setOnClickListener(null)
        }
    }
}

/**
 * Holds the helper rather than its listener, so a tap uses whichever eventClickListener is set at
 * click time.
 */
private class TitleClickListener(val viewHelper: VideoChannelViewHelper?,val subcategoryBean: SubcategoryBean, val isFromFavList: Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewHelper?.eventClickListener?.onClick(MainListClickEvent.CEventVideoChannel(subcategoryBean, isFromFavList))
    }

}
