/*
 * Turns layout changes in the monitor's activity into events for a producer flow: a
 * KeyboardGlobalLayoutListener gets the activity's root view, the monitor and this producer scope,
 * then awaitClose suspends until collection ends.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.lantetix.phone.module.KeyboardGlobalLayoutListener
import net.lantetix.phone.module.KeyboardMonitor

/**
 * 負責監聽鍵盤顯隱事件。
 *
 * @param monitor 實際接收鍵盤顯隱事件的 [KeyboardMonitor] instance。
 */
class KeyboardVisibilityFlow(private val monitor: KeyboardMonitor) {

    /**
     * 收集鍵盤顯隱事件。
     */
    suspend fun ProducerScope<Any?>.collectVisibility() {
        val contentView = monitor.activity.findViewById<View>(android.R.id.content)
        if (contentView is ViewGroup) {
            // With no ViewGroup content view or no first child, the function returns at once,
            // registering nothing and never calling awaitClose.
            contentView.getChildAt(0)?.let { activityRootView ->

                // 建立全域 view 配局監聽器物件
                val globalLayoutListener =
                    KeyboardGlobalLayoutListener(activityRootView, monitor, this)

                // 註冊全域 view 配局監聽器
                activityRootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

                // 實作於取消收集時執行的資源釋放動作
                awaitClose {
                    // The same listener instance must be removed, or the observer keeps it after
                    // the channel closes.
                    activityRootView.viewTreeObserver
                        .removeOnGlobalLayoutListener(globalLayoutListener)
                }
            }
        }
    }
}
