/*
 * Shows a sequence of showcase items over an activity and keeps the promotion flag and navigation
 * bar in step with the view's lifetime. SHOWCASE_VIEW is marked as in promotion before the view is
 * shown. An attach-state listener hides the navigation bar on attach. On detach it restores the
 * bar, clears the flag and notifies the optional listener.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.view.View
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.widget.EtShowcaseView
import net.lantetix.phone.widget.interfaces.IEdgeToEdgeHandle
import net.lantetix.phone.widget.interfaces.IPromotion

object ShowcaseUtils {
    interface IShowcaseListener {
        fun detachedFromWindow()
    }

    fun performShowcaseView(
        activity: Activity?,
        promotion: IPromotion,
        showcaseAction: EtShowcaseAction,
        listener: IShowcaseListener? = null
    ): Boolean {
        // A null or finishing activity, or an empty item list, returns false before the promotion
        // flag is set, so no state is left to clear.
        if (activity == null || activity.isFinishing) {
            return false
        }

        val items = showcaseAction.items
        if (items.isNullOrEmpty()) {
            return false
        }

        promotion.setInPromotion(
            IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
            true
        )

        EtShowcaseView(activity).apply {
            showcaseId = items.first().showcaseId
            setSequenceItems(items)
            addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        (activity as? IEdgeToEdgeHandle)?.apply {
                            setupNavigationBarContrastEnforced(false)
                            showNavigationBar(false)
                        }
                    }

                    override fun onViewDetachedFromWindow(view: View) {
                        (activity as? IEdgeToEdgeHandle)?.apply {
                            setupNavigationBarContrastEnforced(true)
                            showNavigationBar(true)
                        }
                        promotion.setInPromotion(
                            IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
                            false
                        )
                        // The listener removes itself on detach, so a later re-attach does not
                        // repeat the restore or call the listener again.
                        view.removeOnAttachStateChangeListener(this)
                        listener?.detachedFromWindow()
                    }
                })
        }.show(activity)

        return true
    }
}
