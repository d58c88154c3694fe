package net.lantetix.phone.app.model.state

/**
 * 初次進入 App 的 loading UI 狀態定義
 */
sealed class InitialLoadingUIState {

    /**
     * 沒有在 loading
     * @property increaseLoadingTime 要多顯示 loading 的時間
     */
    data class NotLoading(val increaseLoadingTime: Long) : InitialLoadingUIState()

    /**
     * Both subtypes carry a minimum display time, so callers can read it through Loading without
     * checking which kind of load started.
     */
    sealed class Loading(open val minimumLoadTime: Long) : InitialLoadingUIState() {
        /**
         * App 初次啟動進入 Loading
         * @property minimumLoadTime 最少顯示 loading 的時間
         */
        data class ProgressBar(override val minimumLoadTime: Long) : Loading(minimumLoadTime)

        /**
         * Pull down 下拉刷新進入 Loading
         * @property minimumLoadTime 最少顯示 loading 的時間
         */
        data class PullRefresh(override val minimumLoadTime: Long) : Loading(minimumLoadTime)
    }
}
