/*
 * Holds the card frame of a widget and maps its loading state onto the header icon, reload text
 * and footer buttons. onBind records the state and updates the views. While loading, the icon
 * spins, and animationListener starts a new turn each time one ends until the state changes. The
 * attach listener resumes the spin, or shows the error look, when the icon returns to a window.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible

import net.lantetix.phone.R
import net.lantetix.phone.utils.WidgetUtils
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.ItemError
import net.lantetix.phone.widget.interfaces.ItemLoading
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.interfaces.LoadingState

/**
 * For Holding the Widget's Frame View
 */

internal class WidgetFrameViewHolder(parent: View) {

  val rootView: CardView = parent.findViewById(R.id.root_card)

  // header
  var headerTitle: TextView = parent.findViewById(R.id.title)
  var headerReloadText: TextView = parent.findViewById(R.id.reload_text)
  var headerIconBtn: ImageView = parent.findViewById(R.id.icon_btn)

  // footer
  var footerFirstBtn: TextView? = null
  var footerSecondBtn: TextView? = null

  /**
   * Read by the attach and animation callbacks; reading it before the first onBind throws
   * UninitializedPropertyAccessException, so onBind must run before the icon is attached.
   */
  private lateinit var loadingState: LoadingState

  init {
    headerIconBtn.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(view: View) {
        when (loadingState) {
          is ItemLoading -> {
            val animation = view.animation
            // A new spin starts only when none is attached, so a reattached icon does not get a
            // second animation.
            if (animation == null) {
              WidgetUtils.startRotateAnimation(headerIconBtn, animationListener)
            }
          }
          is ItemError -> showErrorState()
          else -> {}
        }
      }

      override fun onViewDetachedFromWindow(v: View) {
      }

    })
  }

  /**
   * Declared after init, but used only in callbacks and onBind, which run after construction has
   * finished.
   */
  private val animationListener: Animation.AnimationListener =
      object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
          // Each finished turn checks the latest state: still loading starts another turn, error
          // swaps in the reload look, and success does nothing.
          when (loadingState) {
            is ItemLoading -> WidgetUtils.startRotateAnimation(headerIconBtn, this)
            is ItemError -> showErrorState()
            else -> {}
          }
        }

        override fun onAnimationStart(animation: Animation?) {
        }
      }

  private fun showErrorState() {
    headerIconBtn.setImageResource(R.drawable.main_ic_widget_reload)
    headerIconBtn.isEnabled = true
    headerReloadText.visibility = View.VISIBLE
    headerReloadText.isEnabled = true
  }

  fun onBind(item: IWidgetItem?) {
    // A null item is shown as an error.
    val loadingState = item?.loadingState ?: ItemError
    this.loadingState = loadingState

    when (loadingState) {
      is ItemLoading -> {
        val animation = headerIconBtn.animation
        // A rebind during a running spin leaves the views alone, so the rotation is not restarted
        // mid-turn.
        if (animation == null || animation.hasEnded()) {
          headerIconBtn.visibility = View.VISIBLE
          headerIconBtn.isEnabled = false
          headerIconBtn.setImageResource(R.drawable.main_ic_widget_reload)
          WidgetUtils.startRotateAnimation(headerIconBtn, animationListener)
          // The reload text stays visible only when the loading state's reload flag is set, and it
          // is disabled either way.
          headerReloadText.isVisible = loadingState.reload
          headerReloadText.isEnabled = false
          // footer
          footerFirstBtn?.isEnabled = false
          footerSecondBtn?.isEnabled = false
        }
      }
      is ItemSuccess -> {
        WidgetUtils.stopRotateAnimation(headerIconBtn)
        if (loadingState.showMore) {
          headerIconBtn.visibility = View.VISIBLE
          headerIconBtn.isEnabled = true
          headerIconBtn.setImageResource(R.drawable.main_ic_widget_more)
        } else {
          // Without showMore the icon is hidden, so in the weather holder the header location
          // click is unreachable.
          headerIconBtn.visibility = View.GONE
        }
        // always gone
        headerReloadText.visibility = View.GONE
        // footer
        footerFirstBtn?.isEnabled = true
        footerSecondBtn?.isEnabled = true
      }
      is ItemError -> {
        // While a spin is still attached, the reload look is deferred: animationListener shows it
        // when the current turn ends, because loadingState is already ItemError.
        if (headerIconBtn.animation == null) {
          headerIconBtn.visibility = View.VISIBLE
          headerIconBtn.setImageResource(R.drawable.main_ic_widget_reload)
          headerIconBtn.isEnabled = true
          headerReloadText.visibility = View.VISIBLE
          headerReloadText.isEnabled = true
        }
        // footer
        footerFirstBtn?.isEnabled = false
        footerSecondBtn?.isEnabled = false
      }
    }
  }

  fun onUnbind() {
    // Called from the owner's unbind so a recycled holder does not keep spinning.
    WidgetUtils.stopRotateAnimation(headerIconBtn)
  }
}
