package net.lantetix.module.player.state

/**
 * 提供呼叫端使用的狀態控管器
 *
 *
 */
interface IStateManager {

    /** 目前 [IStateManager] 的狀態 */
    var currentState: State

    /** 監聽 [State] 更新的狀態 */
    fun setStateListener(listener: StateListener)

    /**
     * 分發 [Action] 給 [IStateManager]；被分發的 Action 會是狀態更新的依據；
     * 若 [actionFromInternal] 為 false，代表此 [Action] 是由外部例如 View 所分發。
     * 此時可以用來做判斷，是否 [Action] 已被其他 Component 消耗過了。
     *
     * @param action
     * @param actionFromInternal
     */
    fun dispatchAction(action: Action, actionFromInternal: Boolean = true)

    /**
     * State listener that should be call only when the State is different or have different parameters between the [previousState] and [state]! Otherwise the listener transmits redundant messages.
     *
     */
    interface StateListener {
        /**
         * @param previousState 前一個 [State], 有其他欄位值則代表相同狀態不同參數
         * @param state
         */
        fun onStateChanged(previousState: State, state: State)
    }

    /**
     * 釋放狀態機的資源
     *
     */
    fun release()
}
