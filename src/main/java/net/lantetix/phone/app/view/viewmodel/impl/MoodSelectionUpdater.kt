/*
 * Copies fresh vote counts from countState into the mood rows, marks the row whose id matches the
 * user's cached mood choice as selected, then publishes the same list to moodItemRowList.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.view.viewmodel.MoodCountListState
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

/**
 * 將所選中的心情狀態，以及更新後的投票人數，呈現的畫面上。
 */
class MoodSelectionUpdater(
        private val viewModel: NewsContentViewModel,
        private val newsId: Long,
        private val moodType: Short,
        private val rows: List<MoodItemRow>,
        private val countState: MoodCountListState
) {

    suspend fun update() {
        // Null means no cached choice for this news and mood type, so a row can only be marked if
        // its id is also null.
        val selectedMoodType: String? = viewModel.newsMoodCachedModel.getId(newsId, moodType)
        // Rows are changed in place; a row with no matching id in countState keeps its old count,
        // and isSelected is only ever set true here, never cleared.
        rows.forEach { row ->
            // 更新投票人數
            countState.list.firstOrNull {
                it.id == row.id
            }?.let {
                row.count = it.count
                // 以下為依使用者選擇的心情類型，來更新 UI
                if (row.id == selectedMoodType) {
                    // 已選取的心情至少計為 1
                    if (row.count == 0) {
                        // E.g. a selected row with count 0 shows 1, while a count of 5 stays 5.
                        row.count = 1
                    }
                    row.isSelected = true
                }
            }
        }
        (viewModel.moodItemRowList as SingleLiveData<List<MoodItemRow>>).value = rows
    }
}
