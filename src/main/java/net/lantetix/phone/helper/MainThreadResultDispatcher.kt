package net.lantetix.phone.helper

/**
 * 載入心情圖片
 *
 *
 * Main thread 回傳到 [callback] 執行
 *
 */
internal class MainThreadResultDispatcher(
    private val callback: Function1<List<Any?>, Unit>,
    private val results: List<Any?>
) {

    /**
     * Runs in the caller's context; MoodIconLoadAllTask switches to Main first.
     */
    suspend operator fun invoke() {
        callback(results)
    }
}
