/*
 * Keeps one LiveShortChildItemVisibleHelper per parent row position and turns its child visibility
 * changes into payload updates on the parent adapter. Every path ends in dispatchVisibility, which
 * posts notifyItemChanged(parentPos, Triple(childPos, playable, videoBean)) to the main thread. A
 * visible child whose bean has canPlay set instead runs VideoInfoCollectTask in lifecycleScope,
 * and every other case dispatches directly.
 */
package net.lantetix.phone.helper

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.LiveShortMediaBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.widget.recyclerview.controller.ListItemViewWrapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class LiveShortItemHelper(private val lifecycleScope: LifecycleCoroutineScope, @JvmField val adapter: RecyclerView.Adapter<*>?) : KoinComponent {

    internal val logTag = "LiveShortItemHelper"

    /**
     * Keyed by parent adapter position, and an entry is replaced when that row now holds a
     * different list view.
     */
    internal val helpers = hashMapOf<Int, LiveShortChildItemVisibleHelper>()

    internal val boBuTingApiModel by inject<IBoBuTingApiModel> { parametersOf(logTag) }

    internal fun onVisibleOverHalf(parentPos: Int, childPos: Int, bean: LiveShortMediaBean?) {
        if (bean == null) {
            return
        }
        if (bean.canPlay) {
            // Playable children fetch their video info first, so their dispatch arrives
            // asynchronously, and only while the child is still visible.
            lifecycleScope.launch {
                VideoInfoCollectTask(this@LiveShortItemHelper, bean, parentPos, childPos)()
            }
        } else {
            // A visible but non-playable child sends the same payload as an invisible one:
            // playable false with no video.
            dispatchVisibility(parentPos, childPos, false, null)
        }
    }

    internal fun onInvisibleOverHalf(parentPos: Int, childPos: Int) {
        dispatchVisibility(parentPos, childPos, false, null)
    }

    internal fun dispatchVisibility(parentPos: Int, childPos: Int, playable: Boolean, videoBean: VideoBean?) {
        // Posting through the main looper runs the update on the main thread after the current
        // work, even when called from a coroutine.
        Handler(Looper.getMainLooper()).post {
            adapter?.notifyItemChanged(parentPos, Triple(childPos, playable, videoBean))
        }
    }

    fun onLiveShortViewVisibleStateChanged(viewWrapper: ListItemViewWrapper.LiveShort) {
        // Reference equality means a rebound row with a new RecyclerView gets a fresh helper.
        val cached = helpers[viewWrapper.position]?.takeIf { it.view === viewWrapper.listView }
        val helper = cached ?: LiveShortChildItemVisibleHelper(
            viewWrapper.position,
            viewWrapper.listView,
            { parentPos, childPos, childData ->
                onVisibleOverHalf(parentPos, childPos, childData)
            },
            { parentPos, childPos ->
                onInvisibleOverHalf(parentPos, childPos)
            }
        ).also {
            helpers[viewWrapper.position] = it
        }
        // Adds or removes the helper's scroll listener according to whether the row is active.
        helper.setIsVisible(viewWrapper.isActive)
    }

}
