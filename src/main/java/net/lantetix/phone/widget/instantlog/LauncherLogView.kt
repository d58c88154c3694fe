/*
 * Shows logs received from LauncherLogHelper as a scrolling list with an optional confirm button,
 * and overlays itself by joining a root view. attachTo adds the view and initialises the helper.
 * listen must then run in a coroutine to append each received log as a new list entry. release
 * tears down the helper channel and clears the click listener. List content lives in the
 * controller's dataList, whose setter schedules a model rebuild.
 */
package net.lantetix.phone.widget.instantlog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.AsyncEpoxyController

import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.epoxymodel.TextItemModel_

class LauncherLogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val recyclerView: RecyclerView
    private val confirmText: TextView

    private val controller = LauncherLogController()

    init {
        View.inflate(context, R.layout.layout_launcher_log_view, this).apply {

            recyclerView = findViewById<RecyclerView>(R.id.recycler_view).apply {
                layoutManager = LinearLayoutManager(context)
            }

            confirmText = findViewById(R.id.tv_confirm)
        }

        recyclerView.adapter = controller.adapter
    }

    /* APIs */
    fun attachTo(rootView: ViewGroup) {
        // indexOfChild returns -1 only when this view is not a direct child, so repeated calls
        // neither re-add the view nor re-run the helper setup.
        if (rootView.indexOfChild(this) == -1) {

            rootView.addView(this)

            LauncherLogHelper.init()
        }
    }

    suspend fun listen() {
        LauncherLogHelper.onReceive {
            // Assigns a new list rather than mutating the old one, so the setter fires and a
            // rebuild is requested. Ids run from 1; for example, the third log gets id 3.
            controller.dataList = controller.dataList + LauncherLog(
                id = controller.dataList.size.inc(),
                log = it
            )
        }
    }

    fun release() {
        LauncherLogHelper.release()
        confirmText.setOnClickListener(null)
    }

    fun setupConfirmButton(onClick: () -> Unit) {

        confirmText.apply {
            isVisible = true
            setOnClickListener { onClick() }
        }
    }

    /* About RecyclerView */
    class LauncherLogController : AsyncEpoxyController() {

        var dataList: List<LauncherLog> = emptyList()
            set(value) {
                field = value
                requestModelBuild()
            }

        /**
         * Model ids come from the list position, not from LauncherLog.id.
         */
        override fun buildModels() {

            dataList.forEachIndexed { index, data ->

                add(
                    TextItemModel_()
                        .id(index)
                        .title(data.log)
                        .layoutResId(R.layout.list_item_instant_log)
                )
            }
        }
    }

    class LauncherLog(
        val id: Int,
        val log: String
    ) : IAdapterData {

        override val identifier: Long get() = id.toLong()

        override val adapterDataType: Int get() = 160
    }
}
