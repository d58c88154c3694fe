package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * This class is a special extension of [RecyclerAdapterBase] for ET uses. It provides
 * image loading helpers and forwards scroll state changes of the attached RecyclerView.
 *
 */
abstract class EtImageRequestAdapter<BEAN : IDiffDataHook, HOLDER : RecyclerAdapterBase.ViewHolder<BEAN>> (
    val imageLoader: EtImageLoader
)
    : RecyclerAdapterBase<BEAN, HOLDER>() {

    /**
     * The [RecyclerView.OnScrollListener] for monitoring RecyclerView status. It forwards
     * scroll state changes to [onReceiveScrollStateChanged].
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Only scroll state changes are forwarded. Scroll offsets from onScrolled are not passed
        // on.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The qualified this is needed because a plain this here means the anonymous listener
            // object.
            this@EtImageRequestAdapter.onReceiveScrollStateChanged(newState)
        }
    }

    //region Utils

    /**
     * Clears the loaded image for this [View].
     *
     * @param view The view to be cleared.
     */
    fun clearImage(view: View) {
        // Once released, clearing and loading do nothing, so a late bind or unbind never reaches
        // the image loader.
        if (isReleased) {
            // The [RecyclerView] has already gone.
            return
        }
        imageLoader.clear(view)
    }

    /**
     * Load image for this [ImageView] from [path].
     *
     * @param image The [ImageView] target.
     * @param path The path of the image to load.
     * @param useThumb A flag represents the usage of thumb.
     */
    fun loadImage(
        image: ImageView,
        path: String,
        useThumb: Boolean
    ) {
        if (isReleased) {
            // The [RecyclerView] has already gone.
            return
        }

        imageLoader.loadUrl(image, path, useThumb)
    }

    /**
     * Called when the scroll state of the attached RecyclerView changes. Does nothing by default.
     *
     * @param newState The new scroll state of the RecyclerView.
     */
    open fun onReceiveScrollStateChanged(newState: Int) {}

    //endregion Utils

    //region RecyclerView cycle

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The listener is added on attach and removed on detach, so it is registered only while
        // attached and stops forwarding scroll states after detach.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    //endregion RecyclerView cycle
}
