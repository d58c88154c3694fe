/*
 * Default player controls that attach no preview and always hide previous, next and bookmark after
 * the base controller update; the back button follows fullscreen state.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.os.Handler
import android.view.ViewGroup

import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.module.utils.extensions.setVisible

class VideoTutorialPlayerViewHolder(
  context: Context,
  uiHandler: Handler
) : DefaultControlViewHolder(
  context = context,
  uiHandler = uiHandler
) {

  override fun setPreview(viewGroup: ViewGroup) {
  }

  override fun setController(isVisible: Boolean, isAutoFadeOut: Boolean) {
    super.setController(isVisible, isAutoFadeOut)
    previousBtn?.setVisible(false)
    nextBtn?.setVisible(false)
    bookmarkBtn?.setVisible(false)
    // A null fullscreenBtn makes the comparison false, hiding back.
    backBtn?.setVisible(
      isVisible && fullscreenBtn?.isSelected == false
    )
  }

  override fun setFullscreenMode(isFullscreen: Boolean) {
    super.setFullscreenMode(isFullscreen)
    backBtn?.setVisible(isFullscreen)
  }
}
