/*
 * Counts overlapping loading requests so the indicator stays visible until every show is matched
 * by a hide.
 */
package net.lantetix.phone.app.model.repository.repositories.state

/** 用來記錄UI顯示狀態，如：show many times only hide once */
sealed class UiLoadingState {
    data class Show(val showingCount: Int) :
        UiLoadingState()

    data object Hide :
        UiLoadingState()

    companion object {
        /** show一次就+1 */
        fun show(state: UiLoadingState?): UiLoadingState = when (state) {
            is Show -> Show(showingCount = state.showingCount + 1)
            else -> Show(showingCount = 1)
        }
        /** 當showingCount=0才設定為Hide */
        fun hide(state: UiLoadingState?): UiLoadingState = when (state) {
            is Show -> state.showingCount - 1
            else -> 0
        }.let { afterHideCount ->
            when (afterHideCount) {
                // For example, Show(2) gives Show(1) after one hide, then Hide after the next; a
                // null or Hide state also yields Hide.
                0 -> Hide
                else -> Show(showingCount = afterHideCount)
            }
        }
    }
}
