/*
 * Circular image view that can draw a badge centred on its bottom edge when isBadgeEnable is true.
 * setBadgeUrl starts a load through EtImageLoader into a custom target, and the target's
 * setResource stores the image in badgeDrawable and invalidates. onDraw draws the circle image,
 * then the badge, using badgeDrawable or, when that is null, the participantBadge resource
 * (ic_event_badge by default). No badge is drawn while a load is running, so the default does not
 * flash before the loaded image.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import androidx.core.content.ContextCompat
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * 圓形圖像檢視元件。
 * 它可以在疊圖層的底部置中顯示徽章圖示。
 */
class NEventParticipantView : CircleImageView {
    /**
     * With no attributes, obtainStyledAttributes returns defaults, so the badge resource falls
     * back to ic_event_badge.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private lateinit var etImageLoader: EtImageLoader
    /**
     * Invalidates only on an actual change, to avoid needless redraws.
     */
    var isBadgeEnable: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    private var badgeDrawable: Drawable? = null
    private var badgeUrl: String? = null
    private var badgeDrawableResId: Int = Int.MIN_VALUE
    private var target: EtBaseTarget<Drawable>? = null

    private fun initView(context: Context, attrs: AttributeSet? = null) {
        etImageLoader = EtImageLoader.with(this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.NEventParticipantView)
        badgeDrawableResId = a.getResourceId(R.styleable.NEventParticipantView_participantBadge, R.drawable.ic_event_badge)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBadge(canvas)
    }

    /**
     * 設定底部徽章的圖片網址。
     * [url] 為空值或空白時將顯示預設的徽章圖示。
     */
    fun setBadgeUrl(url: String?) {
        // Repeating the same URL keeps the current load or image instead of restarting it.
        if (badgeUrl == url) {
            return
        }
        badgeUrl = url
        // Dropping the old drawable and cancelling the old target keep a previous badge from being
        // drawn or delivered late.
        badgeDrawable = null
        clearTarget()
        if (!url.isNullOrBlank()) {
            // The load is sized from the dp constants, e.g. 48×23 dp at density 2 gives 96×46 px.
            val target = createTarget(badgeWidth, badgeHeight)
            etImageLoader.load(url)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(badgeDrawableResId))
                    .into(target)
            this.target = target
        } else {
            // With no URL nothing loads, so a redraw is needed to show the default badge.
            invalidate()
        }
    }

    private fun clearTarget() {
        etImageLoader.clear(target)
        target = null
    }

    private fun drawBadge(canvas: Canvas) {
        if (!isBadgeEnable) {
            return
        }

        if (target?.request?.isRunning == true) {
            return
        }

        val drawable = getBadgeDrawable() ?: return
        val badgeWidth: Int = drawable.intrinsicWidth
        val badgeHeight: Int = drawable.intrinsicHeight
        // Placement uses the drawable's intrinsic size, e.g. a 100×100 view and a 96×46 badge give
        // dx 2 and dy 54.
        val dx = (width - badgeWidth) / 2
        val dy = height - badgeHeight
        drawable.setBounds(dx, dy, dx + badgeWidth, dy + badgeHeight)
        drawable.draw(canvas)
    }

    private fun getBadgeDrawable(): Drawable? {
        return badgeDrawable ?: ContextCompat.getDrawable(context, badgeDrawableResId)
    }

    private fun createTarget(width: Int, height: Int): EtBaseTarget<Drawable> {
        return object : EtBaseTarget<Drawable>(width, height) {
            override fun setResource(resource: Drawable?) {
                // Only a changed resource triggers a redraw.
                if (badgeDrawable != resource) {
                    badgeDrawable = resource
                    invalidate()
                }
            }
        }
    }

    private val badgeWidth: Int by lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BADGE_WIDTH, resources.displayMetrics).toInt() }
    private val badgeHeight: Int by lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BADGE_HEIGHT, resources.displayMetrics).toInt() }

    companion object {
        private const val DEFAULT_BADGE_HEIGHT = 23f
        private const val DEFAULT_BADGE_WIDTH = 48f
    }
}
