/*
 * Full-screen overlay that steps through a list of EtShowcaseData images on top of an activity's
 * decor view. show adds the overlay only if the sequence's showcaseId isn't already marked in the
 * showcase preferences and a first item exists. A tap release, or a 3-second delay for autoHide
 * items, advances to the next item through showNextItem. Each shown item is marked seen, the whole
 * sequence is marked once its last item shows, and running out of items detaches the overlay. A
 * change to a different orientation from the current item's cancels the pending advance and
 * removes the overlay.
 */
package net.lantetix.phone.widget

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.EtShowcaseData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.utils.GATracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class EtShowcaseView(context: Context) : RelativeLayout(context), KoinComponent {
    private val imageView: ImageView
    private val editor: IEtBasePreference.IEditor
    private val hideTask: Runnable

    internal var showcaseId = ""

    private var items: List<EtShowcaseData> = emptyList()
    private var currentIndex = 0
    private var displayOrientation = Configuration.ORIENTATION_PORTRAIT

    init {
        id = R.id.et_showcase_view

        imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        val params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        addView(imageView, params)

        editor = get<IEtPreference>().showcase().editor
        hideTask = Runnable { showNextItem() }
    }

     /**
      * Compares against the orientation of the item currently shown, so rotating away from it ends
      * the showcase without marking the remaining items seen.
      */
     override fun onConfigurationChanged(newConfig: Configuration?) {
         super.onConfigurationChanged(newConfig)
         if (newConfig == null) return
         if (newConfig.orientation != displayOrientation) {
             removeCallbacks(hideTask)
             val parent = parent
             if (parent is ViewGroup) {
                 parent.removeView(this)
             }
         }
     }

    fun setSequenceItems(items: List<EtShowcaseData>) {
        this.items = items
    }

    fun setShowcaseId(id: String) {
        this.showcaseId = id
    }

    /**
     * setSequenceItems and setShowcaseId must be called first. An empty list makes showNextItem
     * return false, so nothing is attached, and a sequence already marked true in preferences is
     * skipped.
     */
    fun show(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            if (editor.readBoolean(showcaseId, false)) return
            if (showNextItem()) {
                val parent = activity.window.decorView as ViewGroup
                parent.addView(this)
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        showNextItem()
                    }
                    true
                }
            }
        }
    }

    fun showNextItem(): Boolean {
        // Cancels any pending auto-advance before showing or finishing, so a tap doesn't leave a
        // stale callback that would skip the next item.
        removeCallbacks(hideTask)

        val nextItem = items.getOrNull(currentIndex)
        return if (nextItem == null) {
            val parent = parent
            if (parent is ViewGroup) {
                parent.removeView(this)
            }
            false
        } else {
            nextItem.toString()
            if (nextItem.autoHide) postDelayed(hideTask, 3000L)
            displayOrientation = nextItem.displayOrientation
            val bitmap = ImageHelper.decodeBitmapAsWVGASize(context, nextItem.imageResId)
            imageView.setImageBitmap(bitmap)
            imageView.setBackgroundResource(R.color.showcase_view_bg)
            // Incrementing before the checks below means currentIndex equals items.size right
            // after the last item. For example, with 3 items, showing index 2 sets it to 3.
            currentIndex++
            editor.writeBoolean(nextItem.showcaseId, true)

            // 最後一支
            if (currentIndex >= items.size) {
                editor.writeBoolean(showcaseId, true)
            }

            // 紀錄教學頁面出現次數
            if (nextItem.gaLabelResId > 0) {
                val label = context.resources.getString(nextItem.gaLabelResId)
                GATracker.easySend(resources.getString(R.string.ga_action_showcase), label)
            }
            true
        }
    }
}
