/*
 * Runs one step of the banner slideshow: kind 0 shows the banner at playPosition and schedules the
 * controller's endRunnable; any other kind advances playPosition, hides the banner and schedules
 * startRunnable only while a next banner exists and the state is Running.
 */
package net.lantetix.phone.helper

import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class EmiBannerRunnable(
    private val controller: EmiBannerController,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                if (controller.state !is EmiBannerController.State.Running) return

                // load image
                val index = controller.playPosition
                // getOrNull gives null past the list end or with no active banner; then no image
                // loads, yet the container is still shown.
                val bannerBean = controller.activeBanner?.companyList?.getOrNull(index)
                val imageView = controller.bannerImage

                bannerBean?.let {
                    val target = CompanyImageTarget(controller, imageView)
                    val options = RequestOptions()
                        .fitCenter()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                    controller.imageLoader
                        .load(it.imageUrl)
                        .apply(options)
                        .into(target)
                }

                val state = controller.state
                // ignoreAnim skips the slide for this one show, and the state is rebuilt with the
                // flag cleared so later shows animate.
                if (state is EmiBannerController.State.Running && state.ignoreAnim) {
                    // skip the animation once and reset the flag
                    controller.state = EmiBannerController.State.Running(
                        companyId = state.companyId,
                        ignoreAnim = false
                    )
                    TransitionManager.endTransitions(controller.parentLayout)
                } else {
                    TransitionManager.beginDelayedTransition(controller.parentLayout, controller.slide)
                }
                controller.container.isVisible = true

                // Example: showTime 3000 posts endRunnable after 3500 ms; without an active banner
                // or showTime nothing is posted and the cycle stops.
                val showDelay = controller.activeBanner?.showTime?.plus(500L) ?: return
                controller.bannerImage.postDelayed(controller.endRunnable, showDelay)
            }
            else -> {
                // post next
                controller.playPosition++
                controller.hideBanner()

                // The index is already advanced: after showing index 2 of a three-item list, index
                // 3 is null and the cycle ends.
                val index = controller.playPosition
                val bannerBean = controller.activeBanner?.companyList?.getOrNull(index)
                if (bannerBean == null || controller.state !is EmiBannerController.State.Running) return
                val playDelay = controller.activeBanner?.hideTime?.plus(500L) ?: return
                controller.bannerImage.postDelayed(controller.startRunnable, playDelay)
            }
        }
    }
}
