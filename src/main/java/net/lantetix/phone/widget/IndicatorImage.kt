/*
 * Draws a cover image and layers status indicators over it in onDraw: a default background when no
 * drawable is set, an adult fill or shadow overlay, an adult warning icon, a video or playable
 * icon, a live-state label and a comment-count badge at the bottom right. Decoded icon bitmaps and
 * the two background colors sit in the companion object, so they are shared by every instance.
 * ReusableSizeHolder keeps the pixel sizes for the current ViewMode and ViewType, and onLayout and
 * setViewMode turn those sizes and the view bounds into the icon rects that onDraw reads. Property
 * setters only raise needsInvalidate, so a caller must call invalidateIfNeeded to get a redraw.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import kotlin.jvm.JvmOverloads
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import net.lantetix.module.common.extensions.toCommentCount
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.ImageHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * IndicatorImage
 *
 * 支援顯示圖示的 ImageView
 *
 */
class IndicatorImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Shared by all instances: each bitmap is decoded in init only while its slot is still null,
     * so only the first constructed view pays the decoding cost.
     */
    companion object {

        private var adultIcon: Bitmap? = null
        private var adultIconSmall: Bitmap? = null
        private var videoPlayIcon: Bitmap? = null
        private var playRestIcon: Bitmap? = null
        private var overlayBitmap: Bitmap? = null
        private var commentOverlay: Bitmap? = null
        private var liveIconPlaying: Bitmap? = null
        private var liveIconTrailer: Bitmap? = null
        private var liveIconEnd: Bitmap? = null
        private var defaultBackground: Bitmap? = null
        /**
         * These colors, unlike the bitmaps, are reassigned by every constructed view from its own
         * context's resources.
         */
        private var lightBackgroundColor: Int = 0
        private var darkBackgroundColor: Int = 0
    }

    /**
     * 是否為可播放項目
     *
     * 若 isVideo 為 true, 則不顯示此圖示
     */
    var isPlayable by observeChanged(false)

    /**
     * Marks adult content, but drawing changes only when the content-rating reminder preference is
     * also on; see adultBlocked.
     */
    var isAdult by observeChanged(false)

    /**
     * 是否為影音項目
     */
    var isVideo by observeChanged(false)

    /**
     * Selects which live label onDraw paints into the top-left liveIconRect; None paints nothing.
     */
    var liveState by observeChanged(LiveState.None)

    /**
     * 是否顯示封面陰影
     */
    var showShadow by observeChanged(false)

    /**
     * Read at layout time: when true, the adult icon is lifted by half of descriptionHeight, and
     * in LARGE mode the small adult bitmap replaces the large one.
     */
    var bottomTextEnabled by observeChanged(false)

    /**
     * 無指定封面時, 是否需要繪製預設背景圖
     */
    var defaultBkgEnabled by observeChanged(false)

    /**
     * 顯示的留言數
     */
    var commentCount by observeChanged(0)

    /**
     * Target rect for the default background bitmap, fitted by onLayout so the bitmap keeps its
     * aspect ratio.
     */
    private val backgroundRect = Rect()

    /**
     * Starts at SMALL to match the applyMode call in init; setViewMode recomputes sizes only when
     * the mode or type differs from these fields.
     */
    private var viewMode = ViewMode.SMALL

    /**
     * Picks the light or dark fill color painted under the default background.
     */
    private var viewStyle = ViewStyle.LIGHT

    private var viewType = ViewType.DEFAULT

    /**
     * All icon rects are in view-local pixels and are rebuilt only by onLayout and setViewMode,
     * never in onDraw.
     */
    private val adultIconRect = Rect()
    private val videoIconRect = Rect()
    private val playableIconRect = Rect()
    private val liveIconRect = Rect()
    /**
     * Float copy of the full view size, used as the shadow target and as the rounded clip outline.
     */
    private val viewBounds = RectF()
    private val preference: IEtPreference by inject()

    /**
     * Painted over the whole canvas instead of the shadow when adult content is blocked.
     */
    private val adultOverlayPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.adult_background) }

    /**
     * Evaluated on every access, so a change of the reminder preference shows at the next draw
     * without touching isAdult.
     */
    private val adultBlocked: Boolean
        get() = isAdult && preference.app().contentRatingRemind

    /**
     * Stays null unless cornerRadius is positive; onLayout builds it from viewBounds.
     */
    private var clipPath: Path? = null
    private var cornerRadius = 0f
    /**
     * Raised by any changed observed property, setViewMode and resetAllState; cleared only by
     * invalidateIfNeeded.
     */
    internal var needsInvalidate = false
    private val sizeHolder = ReusableSizeHolder()
    private val commentBadge = CommentBadge()

    init {
        // Lets onDraw run even if the view draws no background of its own.
        setWillNotDraw(false)
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.IndicatorImage, defStyleAttr, 0)
        // The default 0f means no rounded clipping.
        cornerRadius = styledAttributes.getDimension(R.styleable.IndicatorImage_indicatorCornerRadius, cornerRadius)
        // The TypedArray must be recycled once the radius has been read.
        styledAttributes.recycle()

        val resources = context.resources
        // Each decode is guarded by a null check, so later instances reuse the shared bitmap.
        if (adultIcon == null) {
            adultIcon = ImageHelper.decodeBitmapDownSizeIfNeeded(resources, R.drawable.main_ic_warning_adult, R.dimen.list_adult_icon_width, R.dimen.list_adult_icon_height)
        }
        if (adultIconSmall == null) {
            adultIconSmall = ImageHelper.decodeBitmapDownSizeIfNeeded(resources, R.drawable.main_ic_warning_adult_s, R.dimen.list_adult_icon_width, R.dimen.list_adult_icon_height)
        }
        if (videoPlayIcon == null) {
            videoPlayIcon = ImageHelper.decodeBitmapDownSizeIfNeeded(resources, R.drawable.main_ic_video_play_indicator_l, R.dimen.list_player_icon_width_height_l, R.dimen.list_player_icon_width_height_l)
        }
        if (playRestIcon == null) {
            playRestIcon = ImageHelper.decodeBitmapDownSizeIfNeeded(resources, R.drawable.main_ic_video_play_rest, R.dimen.list_player_icon_width_height_l, R.dimen.list_player_icon_width_height_l)
        }
        if (overlayBitmap == null) {
            // Decoded at resource size because it is stretched over viewBounds when drawn.
            overlayBitmap = BitmapFactory.decodeResource(resources, R.drawable.list_item_overlay)
        }
        if (defaultBackground == null) {
            defaultBackground = BitmapFactory.decodeResource(resources, R.drawable.main_bg_default_image)
        }
        if (commentOverlay == null) {
            commentOverlay = ImageHelper.decodeBitmapDownSizeIfNeeded(resources, R.drawable.main_ic_comment_overlay, R.dimen.list_comment_icon_width_height, R.dimen.list_comment_icon_width_height)
        }
        if (liveIconPlaying == null) {
            // Live labels are decoded without downsizing and scaled into liveIconRect at draw
            // time.
            liveIconPlaying = BitmapFactory.decodeResource(resources, R.drawable.player_ic_live_label_living)
        }
        if (liveIconTrailer == null) {
            liveIconTrailer = BitmapFactory.decodeResource(resources, R.drawable.player_ic_live_label_trail)
        }
        if (liveIconEnd == null) {
            liveIconEnd = BitmapFactory.decodeResource(resources, R.drawable.player_ic_live_label_end)
        }

        lightBackgroundColor = ContextCompat.getColor(context, R.color.main_list_item_image_background_light)
        darkBackgroundColor = ContextCompat.getColor(context, R.color.main_list_item_image_background_dark)

        // Fills the size holder for SMALL and DEFAULT, matching the initial viewMode and viewType,
        // so sizes exist before any setViewMode call.
        sizeHolder.applyMode(viewMode, viewType)
    }

    /**
     * 屬性變更時標記需要重繪
     */
    private inline fun <T> observeChanged(initialValue: T) = object : ObservableProperty<T>(initialValue) {
        // Only a real change raises the flag, so assigning the current value does not force a
        // redraw.
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            if (oldValue != newValue) {
                needsInvalidate = true
            }
        }
    }

    /**
     * Groups the badge paints, paddings and rects so every draw reuses the same objects.
     */
    private inner class CommentBadge {
        val badgeRect = RectF()
        val textBounds = Rect()
        val iconRect = RectF()

        /**
         * SRC_IN keeps only the icon's alpha shape and fills it with the common_wh color.
         */
        val iconPaint = Paint().apply { colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.common_wh), PorterDuff.Mode.SRC_IN) }

        val textPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.common_wh)
            typeface = ResourcesCompat.getFont(context, R.font.noto_sans_bold)
            textSize = resources.getDimension(R.dimen.common_font_text_xs)
            isAntiAlias = true
        }

        val backgroundPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.indicator_img_comment_background)
            isAntiAlias = true
        }

        /**
         * Corner radius and paddings are read once per view, in pixels.
         */
        val badgeRadius = resources.getDimension(R.dimen.common_m1)
        val paddingHorizontal = resources.getDimension(R.dimen.list_comment_padding_horizontal)
        val paddingVertical = resources.getDimension(R.dimen.list_comment_padding_vertical)

    }

    override fun onDraw(canvas: Canvas) {
        // The clip is set before super.onDraw, so the drawable and every indicator below are cut
        // to the rounded outline.
        clipPath?.also { canvas.clipPath(it) }
        // Any exception thrown while drawing the drawable is caught and dropped, so the indicator
        // layers below still draw.
        try {
            super.onDraw(canvas)
        } catch (_: Exception) {
            // no op
        }

        // Before the first measure only the drawable is drawn.
        if (measuredWidth <= 0 || measuredHeight <= 0) return

        val bkg = defaultBackground
        // The default background appears only when it is enabled and no drawable is set.
        if (bkg != null && defaultBkgEnabled && drawable == null) {
            canvas.drawColor(if (viewStyle == ViewStyle.LIGHT) lightBackgroundColor else darkBackgroundColor)
            canvas.drawBitmap(bkg, null, backgroundRect, null)
        }

        // The adult fill takes priority over the shadow; both branches need overlayBitmap decoded,
        // although the adult fill does not use it.
        overlayBitmap?.also {
            when {
                adultBlocked -> canvas.drawPaint(adultOverlayPaint)
                showShadow -> canvas.drawBitmap(it, null, viewBounds, null)
            }
        }

        // The local name adultIcon holds the small bitmap and hides the companion field, so the
        // large one is reached through the class name.
        val adultIcon = adultIconSmall
        val largeAdultIcon = IndicatorImage.adultIcon
        if (adultIcon != null && largeAdultIcon != null && adultBlocked) {
            // Only LARGE mode without bottom text uses the large bitmap; the rect size comes from
            // layoutAdultIcon in every case.
            if (ViewMode.LARGE == viewMode) {
                if (bottomTextEnabled) {
                    canvas.drawBitmap(adultIcon, null, adultIconRect, null)
                } else {
                    canvas.drawBitmap(largeAdultIcon, null, adultIconRect, null)
                }
            } else {
                canvas.drawBitmap(adultIcon, null, adultIconRect, null)
            }
        }

        // Play icons are hidden while adult content is blocked, and isVideo takes precedence over
        // isPlayable.
        if (!adultBlocked) {
            if (isVideo) {
                videoPlayIcon?.apply {
                    canvas.drawBitmap(this, null, videoIconRect, null)
                }
            } else if (isPlayable) {
                playRestIcon?.apply {
                    canvas.drawBitmap(this, null, playableIconRect, null)
                }
            }
        }

        // The live label is drawn regardless of the adult block.
        when (liveState) {
            IndicatorImage.LiveState.Playing -> liveIconPlaying?.let { canvas.drawBitmap(it, null, liveIconRect, null) }
            IndicatorImage.LiveState.Trailer -> liveIconTrailer?.let { canvas.drawBitmap(it, null, liveIconRect, null) }
            IndicatorImage.LiveState.End -> liveIconEnd?.let { canvas.drawBitmap(it, null, liveIconRect, null) }
            else -> Unit
        }

        with(commentBadge) {
            // The badge is drawn inside the also block; the if with an empty body only gates that
            // block on a positive count, a non-zero view size and a non-null string from
            // toCommentCount.
            if (commentCount > 0 &&
                width != 0 &&
                height != 0 &&
                commentCount.toCommentCount()?.also { commentNum ->
                    with(this@IndicatorImage) {
                        // These are the view's own width and height, not the badge's.
                        val imgWidth = width
                        val imgHeight = height

                        val iconSize = sizeHolder.commentIconSize
                        val margin = sizeHolder.edgeMargin

                        // Text bounds are measured on every draw because the formatted count
                        // string can change.
                        textPaint.getTextBounds(commentNum, 0, commentNum.length, textBounds)
                        val textWidth = textBounds.width()
                        val textHeight = textBounds.height()

                        // Gap in pixels between the icon and the text inside the badge.
                        val iconMargin = resources.getDimensionPixelSize(R.dimen.list_comment_overlap_icon_margin_right)

                        // Example: iconSize 16, text 20 by 12, iconMargin 4, horizontal padding 6 and
                        // vertical padding 4 give a 52 by 24 badge.
                        val badgeHeight = iconSize.coerceAtLeast(textHeight) + (paddingVertical * 2)
                        val badgeWidth = textWidth + iconMargin + iconSize + (paddingHorizontal * 2)

                        // The badge is anchored bottom-right, inset by edgeMargin, and grows left
                        // and up; a 300 by 200 view with margin 8 and a 52 by 24 badge gives left
                        // 240, top 168, right 292, bottom 192.
                        badgeRect.apply {
                            right = (imgWidth - margin).toFloat()
                            left = right - badgeWidth
                            bottom = (imgHeight - margin).toFloat()
                            top = bottom - badgeHeight
                        }
                        canvas.drawRoundRect(badgeRect, badgeRadius, badgeRadius, backgroundPaint)

                        // Text is right-aligned inside the right padding; the baseline is the
                        // badge's vertical center plus half the text height, minus
                        // textBounds.bottom, so with top 168, height 24, text height 12 and bottom
                        // 3 it lands at 183.
                        canvas.drawText(commentNum, badgeRect.right - textWidth - paddingHorizontal, (badgeRect.top + (badgeHeight + textHeight) / 2) - textBounds.bottom, textPaint)

                        // The icon sits at the left padding, centered vertically in the badge.
                        iconRect.apply {
                            left = badgeRect.left + paddingHorizontal
                            top = badgeRect.top + ((badgeHeight - iconSize) / 2)
                            right = left + iconSize
                            bottom = top + iconSize
                        }

                        commentOverlay?.apply {
                            canvas.drawBitmap(this, null, iconRect, iconPaint)
                        }
                    }
                } == null
            ) {}
        }
    }

    /**
     * In compact mode the icon is a square of 60% of the shorter side, so 200 by 120 gives 72 by
     * 72 at left 64, top 24, right 136, bottom 96; with bottom text and descriptionHeight 40 the
     * centering height shrinks, giving top 4, bottom 76.
     */
    fun layoutAdultIcon(width: Int, height: Int) {
        val (iconWidth, iconHeight) = if (sizeHolder.compactMode) {
            (width.coerceAtMost(height) * 0.6).toInt().let { it to it }
        } else {
            sizeHolder.adultIconWidth to sizeHolder.adultIconHeight
        }

        val adultIconMaxX = (width + iconWidth) / 2
        adultIconRect.set(
                adultIconMaxX - iconWidth,
                if (bottomTextEnabled) (height + iconHeight - sizeHolder.descriptionHeight) / 2 - iconHeight else (height + iconHeight) / 2 - iconHeight,
                adultIconMaxX,
                if (bottomTextEnabled) (height + iconHeight - sizeHolder.descriptionHeight) / 2 else (height + iconHeight) / 2)
    }

    /**
     * The playable icon is centered, so a 48 pixel icon in a 300 by 200 view starts at 126, 76;
     * the video icon sits bottom-left, inset by edgeMargin.
     */
    fun layoutPlayerIcons(width: Int, height: Int) {
        playableIconRect.set((width - sizeHolder.playableIconWidth) / 2, (height - sizeHolder.playableIconHeight) / 2, ((width - sizeHolder.playableIconWidth) / 2) + sizeHolder.playableIconWidth, ((height - sizeHolder.playableIconHeight) / 2) + sizeHolder.playableIconHeight)
        sizeHolder.edgeMargin.also {
            videoIconRect.set(
                    it,
                    height - it - sizeHolder.playerIconHeight,
                    it + sizeHolder.playerIconWidth,
                    height - it)
        }
    }

    /**
     * Lets callers set several properties and redraw once; the flag is cleared whether or not a
     * redraw happened.
     */
    fun invalidateIfNeeded() {
        if (needsInvalidate) {
            invalidate()
        }
        needsInvalidate = false
    }

    /**
     * Rects are rebuilt only when the bounds changed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (!changed) return

        val width = right - left
        val height = bottom - top

        // Zero-sized layouts keep the previous rects and sizes.
        if (width <= 0 || height <= 0) return

        // Bounds go into the size holder before the icon layout calls below, which read them
        // through setViewMode later.
        viewBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        with(sizeHolder) {
            viewWidth = width
            viewHeight = height
        }

        // A clip path is made only for a positive radius; each later changed layout replaces it.
        if (cornerRadius > 0f) {
            clipPath = Path().apply {
                addRoundRect(viewBounds, cornerRadius, cornerRadius, Path.Direction.CW)
            }
        }

        // Fit the default background into the view while keeping its aspect ratio
        defaultBackground?.also {
            val bitmapWidth = it.width
            val bitmapHeight = it.height

            if (width != 0 && height != 0 && bitmapWidth != 0 && bitmapHeight != 0) {
                // If the view is taller in ratio than the bitmap, the width is filled and the gap
                // split above and below; a 300 by 400 view and a 100 by 100 bitmap give gap 50 and
                // rect 0, 50, 300, 350, using integer division.
                if (height.toFloat() / width > bitmapHeight.toFloat() / bitmapWidth) {
                    val gap = (height - (bitmapHeight * width / bitmapWidth)) / 2
                    backgroundRect.set(0, gap, width, height - gap)
                } else {
                    val gap = (width - (bitmapWidth * height / bitmapHeight)) / 2
                    backgroundRect.set(gap, 0, width - gap, height)
                }
            }
        }

        layoutAdultIcon(width, height)
        layoutPlayerIcons(width, height)
        // The live label sits at the top-left corner, inset by edgeMargin on both axes.
        sizeHolder.edgeMargin.plus(sizeHolder.liveIconWidth).also { right ->
            sizeHolder.edgeMargin.plus(sizeHolder.liveIconHeight).also { bottom ->
                val left = sizeHolder.edgeMargin
                val top = sizeHolder.edgeMargin
                liveIconRect.set(left, top, right, bottom)
            }
        }
    }

    /**
     * 重設所有狀態
     */
    fun resetAllState() {
        // Clears every indicator flag and the image; each assignment raises needsInvalidate only
        // if it changed.
        isPlayable = false
        isAdult = false
        isVideo = false
        liveState = LiveState.None
        showShadow = false
        defaultBkgEnabled = false
        bottomTextEnabled = false
        commentCount = 0
        setImageDrawable(null)
        // Raised again so the next invalidateIfNeeded redraws even when no flag had changed.
        needsInvalidate = true
    }

    /**
     * 重設圖像大小模式
     */
    fun setViewMode(
            mode: ViewMode,
            style: ViewStyle,
            type: ViewType = ViewType.DEFAULT) {
        // Sizes, including the NEWS player icon size, are recomputed only here, when the mode
        // or type differs. Before the first layout, viewWidth and viewHeight are 0 and the rects are built
        // from zero until onLayout runs with new bounds.
        if (viewMode != mode || viewType != type) {
            // The size holder is refreshed before the rects below, which read its new sizes.
            sizeHolder.applyMode(mode, type)
            layoutAdultIcon(sizeHolder.viewWidth, sizeHolder.viewHeight)
            layoutPlayerIcons(sizeHolder.viewWidth, sizeHolder.viewHeight)
            sizeHolder.edgeMargin.plus(sizeHolder.liveIconWidth).also { right ->
                sizeHolder.edgeMargin.plus(sizeHolder.liveIconHeight).also { bottom ->
                    val left = sizeHolder.edgeMargin
                    val top = sizeHolder.edgeMargin
                    liveIconRect.set(left, top, right, bottom)
                }
            }
            // The mode is stored only after the rects are rebuilt from the new sizes.
            viewMode = mode
            needsInvalidate = true
        }
        // A style change only swaps the background fill color and needs no new layout.
        if (viewStyle != style) {
            viewStyle = style
            needsInvalidate = true
        }
        if (viewType != type) {
            viewType = type
            needsInvalidate = true
        }
    }

    /**
     * LIGHT selects lightBackgroundColor and DARK selects darkBackgroundColor under the default
     * background.
     */
    enum class ViewStyle {
        LIGHT,
        DARK,
    }

    /**
     * NEWS replaces the mode-based video icon size with one fixed news size.
     */
    enum class ViewType {
        DEFAULT,
        NEWS,
    }

    /**
     * LARGE uses fixed adult icon dimensions; SMALL and MEDIUM are compact and size the adult icon
     * from the view.
     */
    enum class ViewMode {
        SMALL,
        MEDIUM,
        LARGE,
    }

    enum class LiveState {
        None,
        Playing,
        Trailer,
        End,
    }

    /**
     * Inner so it can read the view's context resources; all sizes are pixels, and viewWidth and
     * viewHeight are set only by onLayout.
     */
    private inner class ReusableSizeHolder {
        var viewWidth = 0
        var viewHeight = 0
        var adultIconWidth = 0
        var adultIconHeight = 0
        var compactMode = false
        var playerIconWidth = 0
        var playerIconHeight = 0
        var playableIconWidth = 0
        var playableIconHeight = 0
        var commentIconSize = 0
        var edgeMargin = 0
        var descriptionHeight = 0
        var liveIconWidth = 0
        var liveIconHeight = 0

        /**
         * Fills the mode-dependent sizes first, then the video icon size from type and mode, then
         * the sizes that depend on neither.
         */
        fun applyMode(mode: ViewMode, type: ViewType) {
            with(context.resources) {
                // SMALL and MEDIUM are compact, which makes layoutAdultIcon ignore adultIconWidth
                // and adultIconHeight.
                compactMode = when (mode) {
                    ViewMode.LARGE -> false
                    else -> true
                }
                when (mode) {
                    ViewMode.LARGE -> {
                        // LARGE reads the full-size adult dimensions and the large margin and
                        // playable size.
                        adultIconWidth = getDimensionPixelSize(R.dimen.list_adult_icon_width)
                        adultIconHeight = getDimensionPixelSize(R.dimen.list_adult_icon_height)
                        edgeMargin = getDimensionPixelSize(R.dimen.list_icon_right_bottom_margin_l)
                        playableIconWidth = getDimensionPixelSize(R.dimen.list_playable_icon_width_height_l)
                        playableIconHeight = playableIconWidth
                    }
                    ViewMode.MEDIUM -> {
                        adultIconWidth = getDimensionPixelSize(R.dimen.list_adult_icon_width_s)
                        adultIconHeight = getDimensionPixelSize(R.dimen.list_adult_icon_height_s)
                        edgeMargin = getDimensionPixelSize(R.dimen.list_icon_right_bottom_margin_m)
                        playableIconWidth = getDimensionPixelSize(R.dimen.list_playable_icon_width_height_m)
                        playableIconHeight = playableIconWidth
                    }
                    else -> {
                        adultIconWidth = getDimensionPixelSize(R.dimen.list_adult_icon_width_s)
                        adultIconHeight = getDimensionPixelSize(R.dimen.list_adult_icon_height_s)
                        edgeMargin = getDimensionPixelSize(R.dimen.list_icon_right_bottom_margin_s)
                        playableIconWidth = getDimensionPixelSize(R.dimen.list_playable_icon_width_height_s)
                        playableIconHeight = playableIconWidth
                    }
                }
            }

            with(context.resources) {
                // NEWS takes precedence over the mode for the video icon size.
                if (type == ViewType.NEWS) {
                    playerIconWidth = getDimensionPixelSize(R.dimen.list_news_player_icon_width_height)
                    playerIconHeight = playerIconWidth
                } else {
                    when (mode) {
                        ViewMode.LARGE -> {
                            playerIconWidth = getDimensionPixelSize(R.dimen.list_player_icon_width_height_l)
                            playerIconHeight = playerIconWidth
                        }
                        ViewMode.MEDIUM -> {
                            playerIconWidth = getDimensionPixelSize(R.dimen.list_player_icon_width_height_m)
                            playerIconHeight = playerIconWidth
                        }
                        else -> {
                            playerIconWidth = getDimensionPixelSize(R.dimen.list_player_icon_width_height_s)
                            playerIconHeight = playerIconWidth
                        }
                    }
                }
            }

            with(context.resources) {
                // Description height, comment icon size and live label size are the same for every
                // mode and type.
                descriptionHeight = getDimensionPixelSize(R.dimen.album_description_height)
                commentIconSize = getDimensionPixelSize(R.dimen.list_comment_icon_width_height)

                liveIconWidth = getDimensionPixelSize(R.dimen.list_live_icon_width)
                liveIconHeight = getDimensionPixelSize(R.dimen.list_live_icon_height)
            }
        }
    }
}
