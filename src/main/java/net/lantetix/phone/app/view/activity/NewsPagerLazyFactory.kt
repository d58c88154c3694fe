/*
 * Builds one object chosen by type and returns it as Any, so the caller has to cast it. Type 0
 * gives parameters made from the intent extras, a new mood cache model and an injected repository.
 * Type 1 gives parameters holding the log tag. Type 2 sets up the mood list view and returns its
 * controller. Types 3 and 5 look up views, type 4 creates a page view model, and any other type
 * gives a comment bubble controller bound to the activity lifecycle.
 */
package net.lantetix.phone.app.view.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.helper.CommentBubbleController
import net.lantetix.phone.helper.MoodSelectorHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.BubbleView
import net.lantetix.phone.widget.recyclerview.controller.MoodListController
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class NewsPagerLazyFactory(
    val activity: NewsPagerActivity,
    val type: Int
) : Function0<Any> {
    override fun invoke(): Any = when (type) {
        // Each lambda is invoked at once, so the branch simply yields its block's result.
        0 -> ({
            parametersOf(
                activity.intent.extras.getOrEmpty(),
                NewsMoodCachedModel(),
                activity.inject<ITopNewsMoodCountRepository>().value
            )
        })()
        1 -> ({ parametersOf(activity.logTag) })()
        2 -> {
            val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            val moodListController = MoodListController(EtImageLoader.with(activity))
                .apply {
                    // Each mood click goes to a new type 3 update handler.
                    onMoodItemClicked = { NewsPagerUpdateHandler(activity, 3)(it) }
                }
            activity.moodListView.value.apply {
                this.layoutManager = layoutManager
                adapter = moodListController.adapter
                // Both spacings read the same dimension, so the edge spacing and the item spacing
                // are equal.
                val moodListOutsideSpaceH = resources.getDimension(R.dimen.common_m2)
                val moodListItemSpaceH = resources.getDimension(R.dimen.common_m2)
                addItemDecoration(EtItemDecoration().apply {
                    setEdgeSpacing(moodListItemSpaceH)
                    setItemSpacing(moodListOutsideSpaceH)
                })
            }
            MoodSelectorHelper(activity.moodListView.value)
                .apply {
                    setupMoodListShadow()
                    // Building the controller also stores this helper on the activity, so the
                    // helper is only set once type 2 has been invoked.
                    activity.moodSelectorHelper = this
                }
            moodListController
        }
        3 -> ({ activity.findViewById<RecyclerView>(R.id.mood_list) })()
        4 -> ({ HitPvApiModel(activity.logTag) })()
        5 -> ({
            activity.findViewById<BubbleView>(R.id.comment_bubble_view)
                .apply {
                    setText(activity.getString(R.string.footer_comment_bubble_text))
                }
        })()
        else -> ({ CommentBubbleController(activity.lifecycle) })()
    }
}
