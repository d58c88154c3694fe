/*
 * Binds bookmark rows of two kinds, video and news, and ties them to the multi-select state kept
 * in BaseBookmarkAdapter. onCreateViewHolder picks the holder from itemViewType, which
 * getItemViewType returns for every position, so a whole list is either video or news. Each
 * onBindData restores the checkbox and mask from selectedItems when edit mode is on, then fills
 * texts and starts image loads. onUnbindData detaches listeners and clears loads so a recycled
 * holder starts empty. A row tap toggles the checkbox in edit mode, which runs the checkbox
 * listener; otherwise it goes to itemClickListener with the holder's position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.extensions.getAdjustedViewRatio
import net.lantetix.module.common.extensions.setRatio
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkVideo
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.isProgramDataValid
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.IndicatorImage

class BookmarkItemAdapter(imageLoader: EtImageLoader) : BaseBookmarkAdapter<IMemberXBookmarkItem, RecyclerAdapterBase.ViewHolder<IMemberXBookmarkItem>>(imageLoader) {

    /**
     * ITEM_TYPE_SMALL_VIDEO gives video holders; any other value, the default included, gives news
     * holders. Assigning it does not trigger a rebind by itself.
     */
    var itemViewType: Int = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_IMAGE.ordinal

    inner class BookmarkVideoViewHolder(itemView:View) : RecyclerAdapterBase.ViewHolder<IMemberXBookmarkItem>(itemView) {
        val maskView = itemView.findViewById<View>(R.id.mask_view)
        val indicatorImage: IndicatorImage = itemView.findViewById(R.id.indicator_img)
        val imageView: CircularPrefixView = itemView.findViewById(R.id.image)
        /**
         * Assigned only when program data is valid; kept so onUnbindData can clear the presenter
         * image request.
         */
        var programImageTarget: BaseImageViewTarget<CircularPrefixView, Drawable>? = null
        val title: TextView = itemView.findViewById(R.id.title)
        val programTitle: TextView = itemView.findViewById(R.id.program_title)
        val dateTime: TextView = itemView.findViewById(R.id.date_time)
        /**
         * Applied only to the presenter image; the indicator thumbnail goes through loadUrl with
         * its own override size.
         */
        private val requestOptions: RequestOptions = RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
        private val dateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)

        init {
            indicatorImage.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT, IndicatorImage.ViewType.DEFAULT)
        }

        override fun onBindData(bean: IMemberXBookmarkItem) {
            // 跟video有關的部分
            val video = bean as IMemberXBookmarkVideo
            // 判斷編輯模式
            if (isEditMode) {
                checkbox.visibility = View.VISIBLE
                // contains uses the bean's equals, so an equal but new bean instance still shows
                // as selected.
                val isSelected = selectedItems.contains(video)
                checkbox.isChecked = isSelected
                maskView.visibility = if (isSelected) View.VISIBLE else View.GONE // 選狀態的Mask
                // The listener is attached only after the checked state is restored, so restoring
                // it does not call select, deselect or the count listener.
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) select(video) else deselect(video)
                    maskView.visibility = if (isChecked) View.VISIBLE else View.GONE
                    selectedChangeListener?.onSelectedCountChanged(selectedItems.size)
                }
            } else {
                checkbox.visibility = View.GONE
                // With no listener, later checked changes outside edit mode leave selectedItems
                // untouched.
                checkbox.setOnCheckedChangeListener(null)
                maskView.visibility = View.GONE
            }
            // 影片基本資料
            val title = video.title
            this.title.text = title

            // 播出日期時間
            val date = video.date
            // A date of 0 is treated as missing; INVISIBLE rather than GONE keeps the line's
            // space.
            if (date == 0L) {
                dateTime.visibility = View.INVISIBLE
            } else {
                val dateTimeDisplay = dateTimeFormatter.formatTimeAgoInThreeDays(date)
                dateTime.text = dateTimeDisplay
                dateTime.visibility = View.VISIBLE
            }

            // 設定影片比例資訊
            val imgWidth = video.imgAspectRatioWidth
            val imgHeight = video.imgAspectRatioHeight
            // The pair serves as the aspect ratio for both the indicator's size and the requested
            // bitmap size; a null component makes the !! below throw NullPointerException.
            val adjustedRatio = getAdjustedViewRatio(imgWidth, imgHeight)

            val adjustedImgWidth = adjustedRatio.first!!
            val adjustedImgHeight = adjustedRatio.second!!

            val isHorizontal = video.isHorizontal
            indicatorImage.setRatio(isHorizontal, adjustedImgWidth, adjustedImgHeight)

            // 設定indicator icon
            indicatorImage.defaultBkgEnabled = true
            indicatorImage.isAdult = video.isAdult
            indicatorImage.invalidateIfNeeded()

            // 開始讀取圖片，必須等view的layout確定後，再透過實際結果計算出圖片高度
            val imgWidthPx = indicatorImage.width
            // Height follows the view's current width and the adjusted ratio: width 320 with ratio
            // 16:9 gives 320 * 9 / 16 = 180, and that pair becomes the load's override size.
            val imgHeightPx = imgWidthPx * adjustedImgHeight / adjustedImgWidth
            this@BookmarkItemAdapter.imageLoader.loadUrl(indicatorImage, video.img, overrideSize = Pair(imgWidthPx, imgHeightPx))

            // 開始設定program資訊
            val programId = video.programId
            val programName = video.programName

            // Program title and presenter image are shown or hidden together by one check on id
            // and name.
            val programValid = isProgramDataValid(programId, programName)
            programTitle.apply { visibility = if (programValid) View.VISIBLE else View.GONE }
            imageView.apply { visibility = if (programValid) View.VISIBLE else View.GONE }

            if (programValid) {
                val presenter = programName
                programTitle.text = presenter
                // The program name is passed as the presenter, and the returned target is stored
                // so the request can be cleared on unbind.
                programImageTarget = imageView.getImageViewTarget(presenter)
                val presenterImg = video.programImg
                programImageTarget?.let {
                    this@BookmarkItemAdapter.imageLoader.load(presenterImg)
                            .apply(requestOptions)
                            .into(it)
                }
            }
        }

        /**
         * Clears texts and both image requests so a recycled holder shows nothing from the
         * previous bean until the next bind.
         */
        override fun onUnbindData() {
            super.onUnbindData()
            checkbox.setOnCheckedChangeListener(null)

            title.text = null
            programTitle.text = null
            dateTime.text = null

            this@BookmarkItemAdapter.imageLoader.clear(indicatorImage)
            this@BookmarkItemAdapter.imageLoader.clear(programImageTarget)

            indicatorImage.resetAllState()
        }

        override fun onClick(v: View) {
            if (isEditMode) {
                // Toggling runs the listener set in onBindData, so a row tap selects or deselects
                // and reports the count just as a checkbox tap does.
                checkbox.isChecked = !checkbox.isChecked
            } else {
                val listener = itemClickListener
                // The position is read at click time, not fixed at bind time.
                listener?.onClick(v, bindingAdapterPosition)
            }
        }
    }

    /**
     * News rows: unlike video rows they format the date with no zero check, hide a whole edit
     * container rather than only the checkbox, and reload their image when the title's font size
     * changes.
     */
    inner class BookmarkNewsViewHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<IMemberXBookmarkItem>(itemView), FontScaleTextView.IFontSizeChangeListener {
        val maskView = itemView.findViewById<View>(R.id.mask_view)
        val indicatorImage: IndicatorImage = itemView.findViewById(R.id.indicator_img)
        val title: FontScaleTextView = itemView.findViewById(R.id.title)
        val dateTime: TextView = itemView.findViewById(R.id.date_time)
        val editContainer: ViewGroup = itemView.findViewById(R.id.edit_container) // 可編輯的按鈕（checkbox）
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
        private val dateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)

        init {
            indicatorImage.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT, IndicatorImage.ViewType.NEWS)
        }

        override fun onBindData(bean: IMemberXBookmarkItem) {

            // 判斷編輯模式
            if (isEditMode) {
                // 編輯按鈕顯示
                editContainer.visibility = View.VISIBLE
                // Same restore-then-attach order as the video holder, but on the uncast bean, so
                // any IMemberXBookmarkItem can be selected here.
                val isSelected = selectedItems.contains(bean)
                checkbox.isChecked = isSelected
                maskView.visibility = if (isSelected) View.VISIBLE else View.GONE // 選狀態的Mask
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) select(bean) else deselect(bean)
                    maskView.visibility = if (isChecked) View.VISIBLE else View.GONE
                    selectedChangeListener?.onSelectedCountChanged(selectedItems.size)
                }
            } else {
                editContainer.visibility = View.GONE // 編輯按鈕顯示
                checkbox.setOnCheckedChangeListener(null)
                maskView.visibility = View.GONE
            }

            // 基本資料
            val title = bean.title
            this.title.text = title
            // Registers this holder so a font size change on the title calls onFontSizeChanged,
            // which reloads the image.
            this.title.fontSizeChangeListener = this

            // 日期時間
            // 計算一個從現在到三天前的日期時間
            val dateTimeDisplay = dateTimeFormatter.formatTimeAgoInThreeDays(bean.date)
            dateTime.text = dateTimeDisplay

            // 設定indicator image icon，設定完後再做invalidate
            val indicatorImage = indicatorImage.apply {
                defaultBkgEnabled = true
                // Compared with true so that a null value counts as not adult.
                isAdult = bean.isAdult == true
                invalidateIfNeeded()
                // The safe cast means only MemberXBookmarkNewsBean can mark a row as video; every
                // other bean type gets false.
                val isVideo = (bean as? MemberXBookmarkNewsBean)?.isVideo ?: false
                this.isVideo = isVideo
            }

            // 讀取圖片
            val url = bean.img
            this@BookmarkItemAdapter.loadImage(indicatorImage, url, false)

        }

        override fun onClick(v: View) {
            if (isEditMode) {
                checkbox.isChecked = !checkbox.isChecked
            } else {
                val listener = itemClickListener
                listener?.onClick(v, bindingAdapterPosition)
            }
        }

        override fun onUnbindData() {
            super.onUnbindData()
            checkbox.setOnCheckedChangeListener(null)
            title.text = null
            // Unregistered so an unbound holder no longer reloads images on font changes.
            title.fontSizeChangeListener = null
            dateTime.text = null
            indicatorImage.resetAllState()
        }

        override fun onFontSizeChanged() {
            val index = bindingAdapterPosition
            // Looks the bean up again by current position, since the holder stores none; returns
            // early when getItem gives null.
            val bean = this@BookmarkItemAdapter.getItem(index)?: return

            val indicatorImage = indicatorImage.apply {
                // Clears the existing image first, then repeats the bind-time load with the bean's
                // url.
                this@BookmarkItemAdapter.clearImage(this)
            }

            // 讀取圖片
            val url = bean.img
            this@BookmarkItemAdapter.loadImage(indicatorImage, url, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapterBase.ViewHolder<IMemberXBookmarkItem> {
        val context = parent.context
        val holder: RecyclerAdapterBase.ViewHolder<IMemberXBookmarkItem>
        // viewType comes from getItemViewType, so this choice follows itemViewType.
        if (viewType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO.ordinal) {
            val videoView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.list_item_video_staggered, parent, false)
            holder = BookmarkVideoViewHolder(videoView)
        } else {
            val newsView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.list_item_news_bookmark, parent, false)
            holder = BookmarkNewsViewHolder(newsView)
        }
        return holder
    }

    /**
     * Position is ignored, so every row gets the same view type.
     */
    override fun getItemViewType(position: Int): Int = itemViewType
}
