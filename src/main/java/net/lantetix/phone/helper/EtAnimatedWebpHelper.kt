/*
 * Shows a default picture and then a master picture in one ImageView inside a RecyclerView, and
 * starts or stops animated WebP frames according to bind and scroll state. bind and setScrollState
 * call loadImage. loadImage does nothing while a request runs, only toggles animation when a WebP
 * is already shown, and otherwise picks a master or a default load. The default target's
 * setResource posts loadImage again, so the master can follow. unbind cancels a running request,
 * stops animation and clears the URLs. While settling, master loads are skipped and default loads
 * may only read the cache.
 */
package net.lantetix.phone.helper

import net.lantetix.phone.kotlin.extension.logDebug
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.BaseImageViewTarget

class EtAnimatedWebpHelper(
        view: ImageView,
        private val imageLoader: EtImageLoader
) {

    private val imageView: ImageView = view
    private val tag: String = EtAnimatedWebpHelper::class.java.simpleName
    var logInfo: Any? = null

    internal var bound = false
    var masterUrl: String = ""
    var defaultUrl: String = ""
    private val masterOptions: RequestOptions
    private var defaultOptions: RequestOptions
    /**
     * Options for default images: high priority and memory cache allowed; rebuilt only when the
     * cache-only flag must change.
     */
    private val createOptions: () -> RequestOptions = {
        RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    }
    /**
     * The last target handed to the loader; isLoading and unbind read its request.
     */
    private var currentTarget: BaseImageViewTarget<ImageView, Drawable>? = null
    internal var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * 檢查是否下載中，有設定任務且開始下載才回傳 true
     *
     * @return 下載中，回傳 true；不是下載中，回傳 false
     */
    internal val isLoading: Boolean
        get() {
            // A null target or request counts as not loading.
            val loading = currentTarget?.request?.isRunning
            return loading == true
        }

    init {
        // Master images load at low priority and bypass the memory cache.
        masterOptions = RequestOptions()
                .centerCrop()
                .priority(Priority.LOW)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        defaultOptions = createOptions()
    }

    /**
     * Returns true when the view already holds a WebP with frames, which loadImage treats as
     * nothing left to load. Animation runs only while bound and idle or dragging; otherwise it is
     * stopped.
     */
    private fun updateWebpAnimation(): Boolean {
        val webpDrawable = (imageView.drawable as? WebpDrawable)?.takeIf { webpDrawable ->
            webpDrawable.frameCount > 0
        }
        if (webpDrawable == null) {
            return false
        }
        val showAnimation = bound && (scrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == RecyclerView.SCROLL_STATE_DRAGGING)
        if (showAnimation) {
            val hasRunning = webpDrawable.isRunning
            if (hasRunning.not()) {
                webpDrawable.start()
            }
        } else {
            val hasRunning = webpDrawable.isRunning
            if (hasRunning) {
                webpDrawable.stop()
            }
        }
        return true
    }

    fun bind() {
        this.bound = true
        loadImage()
    }

    fun unbind() {
        this.bound = false

        // Only a running request is cleared; a finished one keeps its drawable until the view is
        // reset below.
        if (isLoading) {
            imageLoader.clear(currentTarget)
        }

        currentTarget = null

        val webpDrawable = (imageView.drawable as? WebpDrawable)?.takeIf { webpDrawable ->
            webpDrawable.frameCount > 0
        }
        if (webpDrawable != null) {
            val hasRunning = webpDrawable.isRunning
            if (hasRunning) {
                webpDrawable.stop()
            }
        }
        imageView.setImageDrawable(null)
        masterUrl = ""
        defaultUrl = ""
    }

    internal fun loadMasterImage(url: String) {
        // 快速滾動時不載入圖片
        if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) return
        // 下載中，不開始下載，等待完成
        if (isLoading) {
            return
        }
        val target = object : BaseImageViewTarget<ImageView, Drawable>(imageView) {
            override fun setResource(resource: Drawable?) {
                resource?.let { drawable ->
                    imageView.setImageDrawable(drawable)
                    // Starts the new drawable's animation if the current bind and scroll state
                    // allow it.
                    updateWebpAnimation()
                }
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                "[loadMasterImage] --- $logInfo, onResourceCleared".logDebug {
                    tag
                }
                view.setImageDrawable(null)
            }
        }
        imageLoader.load(url)
                .apply(masterOptions)
                .into(target)
        currentTarget = target
    }

    private fun loadImage() {
        // 下載中，不開始下載，等待完成
        if (isLoading) {
            return
        }

        if (updateWebpAnimation()) {
            return
        }

        // The master is chosen only when the view already shows something or there is no default.
        // With an empty view and both URLs set, the default loads first; the posted retry, with a
        // drawable now present, can pick the master.
        val imageUrl = if (bound && (scrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == RecyclerView.SCROLL_STATE_DRAGGING)) masterUrl else ""
        val defaultPicUrl = defaultUrl
        if (imageUrl.isNotBlank() && (imageView.drawable != null || defaultPicUrl.isBlank())) {
            loadMasterImage(imageUrl)
        } else if (defaultPicUrl.isNotBlank()) {
            loadDefaultImage(defaultPicUrl)
        }
    }

    private fun loadDefaultImage(url: String) {
        val target = object : BaseImageViewTarget<ImageView, Drawable>(imageView) {

            override fun setResource(resource: Drawable?) {
                // If an animated WebP is already shown, the new default resource is dropped and no
                // retry is posted.
                if (updateWebpAnimation().not()) {
                    resource?.let { drawable ->
                        imageView.setImageDrawable(drawable)
                        updateWebpAnimation()
                    }
                } else {
                    return
                }

                // Try the master image after the default image is shown
                imageView.post {
                    loadImage()
                }
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                "[loadDefaultImage] --- $logInfo, onResourceCleared".logDebug {
                    tag
                }
            }
        }
        target.apply {
            // Animation is left to updateWebpAnimation, so it respects the scroll state.
            autoStartAnimation = false
        }
        // 快速滾動時，只允許讀取 Disk Cache，避免造成太多耗費效能的下載
        val isFastScrolling = scrollState == RecyclerView.SCROLL_STATE_SETTLING
        // The options are reused unless the cache-only flag no longer matches the scroll state.
        if (isFastScrolling != defaultOptions.onlyRetrieveFromCache) {
            defaultOptions = createOptions().onlyRetrieveFromCache(isFastScrolling)
        }
        imageLoader.load(url)
                .apply(defaultOptions)
                .into(target)
        currentTarget = target
    }

    fun setScrollState(newState: Int) {
        // Repeated states are ignored; only entering idle or dragging triggers loadImage.
        if (scrollState == newState) {
            return
        }
        scrollState = newState
        // check if need to play animation or load image
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            loadImage()
        }
    }
}
