/*
 * Manages overlay UI around a video frame inside a ConstraintLayout: a lazily created progress bar
 * and tag search view pinned over the body layout, a slide transition of the whole frame, toasts
 * and delayed status bar hiding. The tag search view is built on first display with the listeners
 * stored through setTagSearchViewListener, so that call must come first for them to take effect.
 * Its adapter is filled by bindVideosToTagSearchView or refreshTagSearchView, which pick the
 * error, empty or list page from the adapter's item count. A main-looper handler runs the
 * animation and status bar work, and release clears its queue and drops held views.
 */
package net.lantetix.phone.widget.player.video.helper

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.helper.EtSystemUiHelper
import net.lantetix.phone.kotlin.extension.setListener
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.TagSearchView
import net.lantetix.phone.widget.recyclerview.adapter.RelatedVideoAdapter

/**
 * Helper class for frame ui operations.
 *
 * @see IFrameUiHelper
 */
class FrameUiHelper(
    rootView: ConstraintLayout,
    @IdRes bodyId: Int
) : IFrameUiHelper {

    companion object

    private var toast: Toast? = null
    private var progressBar: ProgressBar? = null
    private var tagSearchView: TagSearchView? = null
    private var relatedVideoAdapter: RelatedVideoAdapter? = null
    private var systemUiHelper: EtSystemUiHelper? = null
    /**
     * Read only when a scheduled hide fires, so setting it to false cancels the effect of an
     * already posted hide.
     */
    override var enableAutoHideStatusBar = true
    private val frameUiHideDelayMills = 3000L
    val rootLayout: ConstraintLayout = rootView.findViewById(R.id.frame)
    val bodyLayout: FrameLayout = rootView.findViewById(bodyId)
    private var context = rootView.context
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Default no-op listeners; their current values are captured only when the tag search view is
     * first created.
     */
    private var onReloadListener: (Int) -> Unit = { }
    private var onCloseListener: () -> Unit = { }

    private val hideStatusBarRunnable = Runnable {
        if (enableAutoHideStatusBar) {
            systemUiHelper?.hideStatusBar()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun constrainToBody(view: View, width: Int, height: Int) {
        val constraint = ConstraintSet()
        val bodyId = bodyLayout.id
        constraint.clone(rootLayout)
        constraint.constrainWidth(view.id, width)
        constraint.constrainHeight(view.id, height)
        constraint.connect(view.id, ConstraintSet.TOP, bodyId, ConstraintSet.TOP)
        constraint.connect(view.id, ConstraintSet.BOTTOM, bodyId, ConstraintSet.BOTTOM)
        constraint.connect(view.id, ConstraintSet.LEFT, bodyId, ConstraintSet.LEFT)
        constraint.connect(view.id, ConstraintSet.RIGHT, bodyId, ConstraintSet.RIGHT)
        constraint.applyTo(rootLayout)
    }

    override fun setTagSearchViewVisible(visible: Boolean) {
        // No-op until showTagSearchView has created the view.
        val tagSearchView = this.tagSearchView ?: return
        tagSearchView.setVisible(visible)
    }

    override fun setSystemUiHelper(helper: EtSystemUiHelper) {
        this.systemUiHelper = helper
    }

    override fun hideStatusBarIfShown(flags: Int) {
        // Schedules a hide only when the fullscreen bit is clear. Example: flags 0 post a hide
        // after 3000 ms. Each such call posts another runnable.
        if (flags and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            handler.postDelayed(hideStatusBarRunnable, frameUiHideDelayMills)
        }
    }

    override fun startTransitionAnim(
        visible: Boolean,
        function: (() -> Unit)?
    ) {
        // X offsets are fractions of the frame's own width: showing slides in from one full width
        // (1 to 0), hiding slides out (0 to 1). There is no vertical movement.
        val fromXDelta: Float = if (visible) 1F else 0F
        val toXDelta: Float = if (visible) 0F else 1F
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            fromXDelta,
            Animation.RELATIVE_TO_SELF,
            toXDelta,
            0,
            0F,
            0,
            0F
        ).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            // The optional callback runs when the animation ends.
            function?.let { callback -> setListener(onAnimationEnd = { callback() }) }
        }
        // Posted, so the animation starts on the main thread after the current work finishes.
        handler.post { rootLayout.startAnimation(animation) }
    }

    override fun showToast(msg: String) {
        // Cancels the previous toast so that a new message replaces it instead of waiting behind
        // it.
        toast?.cancel()
        toast = context.showToast(msg)
    }

    override fun showTagSearchView(visible: Boolean, searchTag: String?) {
        if (visible) {
            // Created once and reused on later calls; until then relatedVideoAdapter is also null.
            val tagSearchView = this.tagSearchView ?: run {
                val onReload = onReloadListener
                val onClose = onCloseListener
                TagSearchView(context).apply {
                    this.elevation = this.resources.getDimension(R.dimen.tag_search_view_elevation)
                    id = R.id.tag_search_view
                    relatedVideoAdapter = RelatedVideoAdapter(EtImageLoader.with(this))
                    setListAdapter(relatedVideoAdapter)
                    setEmptyText(R.string.search_no_results)
                    setErrorText(R.string.something_error)
                    showPageView(TagSearchView.PAGE_LIST)
                    setListener(onReload, onClose)
                    // Inserted just after bodyLayout in child order, then pinned over it.
                    rootLayout.addView(this, rootLayout.indexOfChild(bodyLayout) + 1)
                    constrainToBody(this, ConstraintSet.MATCH_CONSTRAINT, ConstraintSet.MATCH_CONSTRAINT)
                    this@FrameUiHelper.tagSearchView = this
                }
            }
            // Each showing starts in the progress state with the new tag; a later bind or refresh
            // turns the progress off and picks the page.
            tagSearchView.show(true)
            tagSearchView.showPageProgress(true)
            tagSearchView.setSearchTag(searchTag)
        } else {
            // Hiding keeps the view for reuse but clears the adapter's list, read-id model and
            // click listener.
            tagSearchView?.apply {
                hide(true)
                showPageProgress(false)
            }
            relatedVideoAdapter?.apply {
                setList(null)
                setHaveReadIdModel(null)
                setOnItemClickListener(null)
            }
        }
    }

    override fun setTagSearchViewListener(
        onReload: (Int) -> Unit,
        onClose: () -> Unit
    ) {
        // Affects only a tag search view that has not yet been created.
        this.onReloadListener = onReload
        this.onCloseListener = onClose
    }

    override fun setProgressBarVisible(lifecycle: Lifecycle, visible: Boolean) {
        // Shows the bar only when the lifecycle is at least resumed; otherwise, even with visible
        // true, it hides any existing bar.
        if (visible && lifecycle.isAtLeastResumed()) {
            val progressBar = this.progressBar ?: run {
                val progressBar = ProgressBar(context).apply {
                    id = R.id.body_progress
                    rootLayout.addView(this)
                    constrainToBody(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                progressBar
            }
            this.progressBar = progressBar.apply {
                setVisible(true)
            }
        } else {
            progressBar?.apply {
                setVisible(false)
            }
        }
    }

    override fun refreshTagSearchView(list: List<VideoBean>?) {
        // Returns early when the tag search view was never shown, because the adapter is created
        // along with it.
        val adapter = relatedVideoAdapter ?: return
        adapter.setList(list)

        val view = this.tagSearchView
        view?.showListViewIfNeed()
        // realItemCount -1 selects the error page, 0 the empty page and any other count the list.
        // This must match bindVideosToTagSearchView.
        view?.showPageView(
            when (adapter.realItemCount) {
                -1 -> TagSearchView.PAGE_ERROR
                0 -> TagSearchView.PAGE_EMPTY
                else -> TagSearchView.PAGE_LIST
            }
        )
    }

    override fun bindVideosToTagSearchView(
        list: List<VideoBean>?,
        haveReadIdModel: HaveReadIdModel,
        onItemClick: (VideoBean) -> Unit
    ) {
        // Both the view and its adapter must already exist, or nothing is bound.
        val relatedVideoPage = this.tagSearchView ?: return
        val adapter = this.relatedVideoAdapter ?: return
        adapter.apply {
            setList(list)
            setHaveReadIdModel(haveReadIdModel)
            // Maps the clicked position to its item, and a null item is ignored.
            setOnItemClickListener { _, position ->
                adapter.getItem(position)?.let(onItemClick)
            }
        }
        relatedVideoPage.apply {
            showListViewIfNeed()
            showPageView(
                when (adapter.realItemCount) {
                    -1 -> TagSearchView.PAGE_ERROR
                    0 -> TagSearchView.PAGE_EMPTY
                    else -> TagSearchView.PAGE_LIST
                }
            )
            showPageProgress(false)
        }
    }

    override fun release() {
        // Only the progress bar is detached; the tag search view stays in rootLayout with its
        // click listeners cleared.
        rootLayout.removeView(progressBar)
        context = null
        toast = null
        progressBar = null
        tagSearchView?.setReloadButtonClickListener(null)
        tagSearchView?.setCloseButtonClickListener(null)
        enableAutoHideStatusBar = false
        // Drops every pending post on this handler, including queued animation starts and status
        // bar hides.
        handler.removeCallbacksAndMessages(null)
        handler.removeCallbacks(hideStatusBarRunnable)
    }
}
