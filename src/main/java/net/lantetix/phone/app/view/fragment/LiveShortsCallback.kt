/*
 * Serves LiveShortsFragment as its pull-to-refresh listener, empty-list check and activity-result
 * handler, reading the fragment's adapter, binding and view model each time it is called. An OK
 * result may carry a last id for the view model and a video position to scroll to.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lantetix.module.common.extensions.smoothScrollToCenterInPage
import net.lantetix.phone.app.view.viewmodel.IEditorsChoiceMediaViewModel
import net.lantetix.phone.kotlin.extension.getVideoContentPosition
import net.lantetix.phone.widget.interfaces.IAdapterGetter

/**
 * An implementation of the following SAM interfaces for [LiveShortsFragment].
 *
 * 0. SwipeRefreshLayout.OnRefreshListener,
 * 0. IAdapterGetter
 * 0. ActivityResultCallback
 */
internal class LiveShortsCallback(private val fragment: LiveShortsFragment) :
    SwipeRefreshLayout.OnRefreshListener,
    IAdapterGetter,
    ActivityResultCallback<ActivityResult> {

    override fun onRefresh() {
        fragment.adapter?.refresh()
    }

    /**
     * A null adapter or zero items both count as empty.
     */
    override fun isEmptyList(): Boolean = fragment.adapter?.itemCount?.let { count -> count <= 0 } ?: true

    override fun onActivityResult(result: ActivityResult) {
        val data: Intent? = result.data
        if (data != null && result.resultCode == Activity.RESULT_OK) {
            // An absent extra yields the default 0, which maps to null, so setLastId runs only for
            // non-zero ids: 42 passes, 0 is skipped.
            data.getLongExtra("net.lantetix.phone.LastId", 0.toLong())
                .let { long ->
                    when (long) {
                        0.toLong() -> null
                        else -> long
                    }
                }
                ?.let { id ->
                    with(fragment.editorsChoiceMediaViewModel) {
                        setLastId(id)
                    }
                }

            // Independent of the id step; does nothing once the binding is null.
            data.getVideoContentPosition()?.let { position ->
                fragment.binding?.list?.smoothScrollToCenterInPage(position)
            }
        }
    }
}
