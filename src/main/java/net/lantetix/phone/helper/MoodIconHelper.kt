/*
 * Keeps a process-wide, insertion-ordered cache of reaction definitions keyed by id.
 * setMoodIconList fills it, and the lookups, the Glide preloader and requestMoodBitmapListAndCount
 * read from it. requestMoodBitmapListAndCount shows error-bitmap placeholders for the top
 * reactions at once through ActivityResultCallback2. It then loads the real circle-cropped icons
 * on an IO coroutine and hands them back on the main thread. App data is injected lazily through
 * Koin and is used only by isFunctionEnabled.
 */
package net.lantetix.phone.helper

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.view.activity.ActivityResultCallback2
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.MoodView

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object MoodIconHelper : KoinComponent {

    /**
     * Its iteration order is the order of the list given to setMoodIconList, which decides ties
     * when reactions are ranked by count.
     */
    private val moodIconMap: LinkedHashMap<String, ReactionBean> = linkedMapOf()

    /**
     * IEtAppData is resolved on the first call to isFunctionEnabled, not when this object is
     * created.
     */
    private val appDataLazy: Lazy<IEtAppData> = inject()

    /**
     *   由 Glide 產生圓形[RequestOptions]，後續可沿用，勿每次都自己產生
     */
    internal val circleRequestOptions: RequestOptions = RequestOptions()
        .autoClone()
        .circleCrop()
        .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    /**
     * Returns the live map, not a copy, so writes through it change the cache.
     */
    val moodIconLinkedHashMap: LinkedHashMap<String, ReactionBean>
        get() = moodIconMap

    fun hasCachedMoodIconList(): Boolean {
        return moodIconMap.isNotEmpty()
    }

    /**
     * Replaces the whole cache. With duplicate ids, the last bean wins but keeps the position of
     * the first, because re-putting a key in a LinkedHashMap does not move it.
     */
    fun setMoodIconList(data: List<ReactionBean>) {
        moodIconMap.clear()
        data.forEach {
            moodIconMap[it.id] = it
        }
    }

    /**
     * Both a null id and an unknown id give null.
     */
    fun getImageUrlByMoodId(moodId: String?): String? {
        moodId?.let {
            return moodIconMap[it]?.logo
        } ?: let { return null }
    }

    /**
     * Fans always get false. Otherwise the result is true only when the reaction API entry is not
     * blank.
     */
    fun isFunctionEnabled(isFans: Boolean = false): Boolean {
        return !isFans && !appDataLazy.value.apiList.apiReactionList
            .isBlank()
    }

    fun isMoodIdSupported(id: String): Boolean {
        return moodIconMap.containsKey(id)
    }

    /**
     * Does nothing while the cache is empty. Each logo gets a preload request sized to glideSize.
     */
    fun preloadAllMoodIcon(activity: FragmentActivity, glideSize: Int = activity.resources.getDimensionPixelSize(R.dimen.mood_view_icon_size)) {
        // autoClone makes override return a copy, so the shared options are left unchanged.
        val glideLoadImpl: RequestOptions = circleRequestOptions.override(glideSize)
        val glideRequestManager = Glide.with(activity)
        moodIconMap.values.forEach {
            glideRequestManager.load(it.logo)
                .apply(glideLoadImpl)
                .preload()
        }
    }

    /**
     * Returns the launched job only when icons must be loaded, and null otherwise. Callers keep
     * the result and pass it back on the next call so that call can cancel it.
     */
    fun requestMoodBitmapListAndCount(
        moodIconJob: Job?,
        moodView: MoodView,
        reactionList: List<ReactionCountBean>,
        lifecycleCoroutineScope: LifecycleCoroutineScope
    ): Job? {
        // Cancelling first keeps an older load from writing stale icons into this view after newer
        // data has arrived.
        moodIconJob?.cancel()

        val moodIconMap = moodIconMap
        // 依 ReactionBean 的順序取得計數大於 0 的 ReactionCountBean
        val usedReactionList = moodIconMap.values.mapNotNull { reactionBean ->
            reactionList.firstOrNull {
                // Takes only the first matching entry for each cached id and needs a count above
                // zero. Reactions whose id is not cached are dropped.
                it.id == reactionBean.id && it.count > 0
            }
        }.sortedByDescending {
            it.count
        }
        val topThreeList = usedReactionList.take(3)
        val totalCount = usedReactionList.sumBy {
            it.count
        }
        // When no reaction has a positive count, the view is reset and null is returned.
        if (totalCount != 0 && topThreeList.any()) {
            val context = moodView.context
            val topThreeIDList = topThreeList.map {
                it.id
            }
            val callback = ActivityResultCallback2(totalCount, moodView)

            val imageUrlList = topThreeIDList.mapNotNull {
                moodIconMap[it]?.logo
            }

            // The URL list can be empty here only if logos are null. The callback then gets an
            // empty list and no job is started.
            if (imageUrlList.isEmpty() or moodIconMap.isEmpty()) {
                callback(emptyList<Bitmap>())
            } else {
                val glideSize = context.resources.getDimensionPixelSize(R.dimen.mood_view_icon_size)
                // If the drawable is missing, a transparent bitmap of the same size is used
                // instead.
                val errorBitmap = context.getDrawableById(R.drawable.main_mood_emoji_error)
                    ?.toBitmap(glideSize, glideSize)
                    ?: ColorDrawable(Color.TRANSPARENT).toBitmap(glideSize, glideSize)
                // prepare place holders
                callback(imageUrlList.map {
                    errorBitmap
                })

                // The job is tied to the lifecycle scope, so it is cancelled when that lifecycle
                // is destroyed.
                return lifecycleCoroutineScope.launch(Dispatchers.IO) {
                    val requestOptions = circleRequestOptions.override(glideSize)
                    val imageLoader = EtImageLoader.with(context)
                    // The icons are loaded one after another, and each call blocks until its image
                    // arrives or fails.
                    val bitmapList = imageUrlList.map { url ->
                        requestBitmap(url, imageLoader, requestOptions, errorBitmap)
                    }
                    // The callback updates the view, so it runs on the main thread.
                    withContext(Dispatchers.Main) {
                        callback(bitmapList)
                    }
                }
            }
        } else {
            moodView.reset()
        }
        return null
    }

    /**
     * 同步載入圖片，載入失敗時回傳 [errorBitmap]
     */
    internal fun requestBitmap(
        url: String,
        imageLoader: EtImageLoader,
        requestOptions: RequestOptions,
        errorBitmap: Bitmap
    ): Bitmap {
        // Any exception from get, including the !! on a null result, leaves errorBitmap as the
        // result.
        var bitmap = errorBitmap
        val future = imageLoader.asBitmap().load(url).apply(requestOptions).submit()
        try {
            bitmap = future.get()!!
        } catch (e: Exception) {
        }
        return bitmap
    }
}
