/*
 * Binds a video card in a staggered list. The card shows the title with its read state, an
 * optional rank badge, either a live-state marker or a date label, a thumbnail sized to the
 * video's aspect ratio, and optional program icon and name. ViewMode decides whether the rank and
 * program parts appear. A rebind with payloads only updates the title's read state for
 * PLInvalidHaveRead, while an empty payload list is handed to the base class. onPreBind stores the
 * VideoBean that both bind paths and onClick read, and onUnbind clears texts, image loads, the
 * badge and the image state.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.extensions.getAdjustedViewRatio
import net.lantetix.module.common.extensions.setRatio
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.player.ui.PlayerConst
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.isProgramDataValid
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.isHaveReadExt
import net.lantetix.phone.databinding.ListItemVideoStaggeredBinding
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtLeaderboardUtils
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

class StaggeredVideoViewHolder(
    val binding: ListItemVideoStaggeredBinding,
    private val imageLoader: EtImageLoader,
    private val viewMode: ViewMode
) : EtRecyclerViewHolder(binding.root) {

    private var videoBean: VideoBean? = null
    var haveReadIdModel: IHaveReadIdModel? = null
    var mainListEventListener: IMainListEventListener? = null
    /**
     * Holds the Glide target for the program image so that onUnbind can clear the same target
     * later.
     */
    private var imageViewTarget: BaseImageViewTarget<CircularPrefixView, Drawable>? = null
    /**
     * Shared by every program-image load from this holder: fit-center scaling, and only the
     * decoded, transformed resource is cached on disk.
     */
    private val requestOptions = RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    private val dateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)

    init {
        // Set once here, because the size and style do not depend on the item.
        binding.indicatorImg.setViewMode(IndicatorImage.ViewMode.MEDIUM, IndicatorImage.ViewStyle.LIGHT)
    }

    override fun onBind(payloads: MutableList<Any>) {
        // Without a stored bean, neither full nor partial binding does anything.
        val videoBean = videoBean ?: return
        if (payloads.isEmpty()) {
            super.onBind(payloads)
        } else {
            // Payloads of other types are skipped. Only the title's selected state is refreshed,
            // and the other views keep their current content.
            payloads.forEach {
                if (it is PLInvalidHaveRead) {
                    binding.title.isSelected = haveReadIdModel.isHaveReadExt(videoBean)
                }
            }
        }
    }

    override fun onBind() {
        val videoBean = videoBean ?: return

        binding.title.apply {
            // isHaveReadExt is called on a nullable model, so this runs even when no
            // haveReadIdModel has been set.
            isSelected = haveReadIdModel.isHaveReadExt(videoBean)
            text = videoBean.title
        }
        if (viewMode.showRank) {
            val rankIconId = EtLeaderboardUtils.getRankDrawableResIdByPosition(videoBean.position)
            binding.rankBadge.setImageResource(rankIconId)
        } else {
            // With showRank off the badge is GONE, so it takes up no space in the layout.
            binding.rankBadge.visibility = View.GONE
        }
        when (videoBean.videoType) {
            // live video
            1.toShort() -> {
                // Each known live status maps to a LiveState, and any other value maps to None.
                binding.indicatorImg.liveState =
                    when (videoBean.getLiveStatusByTime()) {
                        PlayerConst.PREVIEW -> IndicatorImage.LiveState.Trailer
                        PlayerConst.LIVING -> IndicatorImage.LiveState.Playing
                        PlayerConst.FINISH -> IndicatorImage.LiveState.End
                        else -> IndicatorImage.LiveState.None
                    }
                // Live items show no date. INVISIBLE keeps the label's space, so the card layout
                // does not move.
                binding.dateTime.visibility = View.INVISIBLE
            }
            else -> {
                // A date of 0 counts as no date.
                if (videoBean.date == 0L) {
                    binding.dateTime.visibility = View.INVISIBLE
                } else {
                    binding.dateTime.text = dateTimeFormatter.formatTimeAgoInThreeDays(videoBean.date)
                    binding.dateTime.visibility = View.VISIBLE
                }
            }
        }
        // The accessibility label depends only on the live status, and any status other than the
        // three shown gives "Video".
        binding.indicatorImg.contentDescription = when (videoBean.getLiveStatusByTime()) {
            PlayerConst.PREVIEW -> "Live Preview"
            PlayerConst.LIVING -> "Live"
            PlayerConst.FINISH -> "Live End"
            else -> "Video"
        }

        val (imgWidth, imgHeight) = getAdjustedViewRatio(videoBean.imgAspectRatioWidth, videoBean.imgAspectRatioHeight)
        binding.indicatorImg.apply {
            setRatio(videoBean.isHorizontal, imgWidth, imgHeight)
            defaultBkgEnabled = true
            isAdult = videoBean.isAdult
            invalidateIfNeeded()
        }

        // The height comes from the view's current width and the image ratio. For example, a width
        // of 540 with a 16:9 ratio gives 540 * 9 / 16, about 303. Before layout the width is 0, so
        // the requested size is 0 by 0.
        val viewWidth = binding.indicatorImg.width
        val viewHeight = viewWidth * imgHeight / imgWidth

        imageLoader.loadUrl(
            binding.indicatorImg,
            videoBean.img,
            false,
            false,
            Pair(viewWidth, viewHeight)
        )

        if (viewMode.showProgramInfo && videoBean.isProgramDataValid()) {
            val programName = videoBean.programName
            binding.image.visibility = View.VISIBLE
            binding.programTitle.visibility = View.VISIBLE
            binding.programTitle.text = programName
            imageViewTarget = binding.image.getImageViewTarget(programName)
            val programImg = videoBean.programImg
            // If no target is available, bind stops here, after the program title has already been
            // shown.
            val viewTarget = imageViewTarget ?: return
            imageLoader.load(programImg)
                .apply(requestOptions)
                .into(viewTarget)
        } else {
            binding.image.visibility = View.GONE
            binding.programTitle.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        videoBean?.let { videoBean ->
            mainListEventListener?.onClick(MainListClickEvent.VideoItem(videoBean))
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // No data-type check happens here. A null bean is stored as null, and a bean of another
        // class throws ClassCastException.
        videoBean = data?.getBean() as VideoBean?
    }

    override fun onUnbind() {
        super.onUnbind()
        videoBean = null
        binding.title.text = null
        binding.title.isSelected = false
        binding.programTitle.text = null
        binding.dateTime.text = null
        imageLoader.clear(binding.indicatorImg)
        // Clears the program-image target saved by onBind, which can still be null if program info
        // was never shown.
        imageLoader.clear(imageViewTarget)
        // Resource id 0 removes the badge image.
        binding.rankBadge.setImageResource(0)
        binding.indicatorImg.resetAllState()
    }

    companion object {

        fun create(
            parent: ViewGroup,
            imageLoader: EtImageLoader,
            viewMode: ViewMode = ViewMode()
        ): StaggeredVideoViewHolder {
            val binding = ListItemVideoStaggeredBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return StaggeredVideoViewHolder(binding, imageLoader, viewMode)
        }
    }

    /**
     * Per-list settings given at creation: showRank turns on the position badge, and
     * showProgramInfo allows the program icon and name when the video's program data is valid.
     */
    data class ViewMode(
        val showRank: Boolean = false,
        val showProgramInfo: Boolean = true
    )
}
