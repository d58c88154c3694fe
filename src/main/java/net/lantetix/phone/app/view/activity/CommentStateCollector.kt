/*
 * Applies a flow value to the activity according to type: type 0 stores an Int height in the view
 * model, and any other type collapses the app bar with animation when the value is true.
 */
package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.flow.FlowCollector

class CommentStateCollector(val activity: CommentActivity, val type: Int) :
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (type) {
            0 -> {
                // The cast throws if a type 0 collector receives anything other than an Int.
                val appBarHeightWithoutTab = value as Int
                activity.viewModel.appBarHeightWithoutTab.value = appBarHeightWithoutTab
            }
            else ->
                // Collapse the appBarLayout when the value is true
                if (value as Boolean) {
                    activity.binding.etAppBarLayout.setExpanded(false, true)
                }
        }
    }
}
