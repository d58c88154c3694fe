/*
 * Shows a navigation image whose height follows its width at the bean's aspect ratio, loads the
 * bean's URL through the injected image loader, and reports taps as a NaviImage click event.
 * onPreBind stores the bean, and onBind sizes the view and starts the load. onUnbind clears the
 * loader's work on the view and resets the view's state before the holder is reused.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NaviImageBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemNaviImageBinding
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class NaviImageViewHolder(
        private val binding: ListItemNaviImageBinding,
        private val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(binding.root) {

    companion object {
        @JvmField
        val LAYOUT_ID : Int = R.layout.list_item_navi_image
        fun create(parent: ViewGroup, imageLoader: EtImageLoader) : NaviImageViewHolder {
            return NaviImageViewHolder(
                    ListItemNaviImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    imageLoader
            )
        }
    }

    private var bean : NaviImageBean? = null
    var mainListEventListener: IMainListEventListener? = null

    override fun onBind() {
        // A missing bean or missing sizes become 0 here, which then falls back to the default
        // ratio below.
        val width = bean?.width ?: 0
        val height = bean?.height ?: 0
        // 寬高不正確時，使用 640:150 作為預設比例
        val (w, h) = if (width >= 1 && height >= 1) Pair(width, height) else Pair(640, 150)

        // The "H," prefix tells ConstraintLayout to derive the height from the width, for example
        // "H,640:150".
        val ratio = "H,$w:$h"
        binding.image.let { ivImage ->
            (ivImage.layoutParams as ConstraintLayout.LayoutParams).let {
                it.dimensionRatio = ratio
                ivImage.layoutParams = it
            }
            ivImage.defaultBkgEnabled = true
            ivImage.invalidateIfNeeded()

            val imageWidth = binding.image.width
            // The integer maths truncates. A 1080px width at 640:150 gives 1080*150/640 = 253px,
            // and that size is passed to the load as its override size.
            val imageHeight = imageWidth * h / w

            val url = bean?.url ?: ""
            imageLoader.loadUrl(
                    ivImage,
                    url,
                    overrideSize = Pair(imageWidth, imageHeight)
            )
        }
    }

    override fun onPreBind(item: IAdapterData?) {
        super.onPreBind(item)
        // 210: adapter data type of a navi image
        if (item != null && item.adapterDataType == AdapterData.TYPE_IMAGE) {
            bean = item.getBean() as NaviImageBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Clears the loader's request for this view before the view's own state is reset.
        imageLoader.clear(binding.image)
        binding.image.resetAllState()
    }

    override fun onClick(v: View?) {
        // Taps before any bind send nothing; otherwise the whole bean goes out with the event.
        bean?.let{ data ->
            mainListEventListener?.onClick(MainListClickEvent.NaviImage(data))
        }
    }

}
