package net.lantetix.module.utils.extensions

import android.os.Handler

/**
 * 取消掉指定 what value 的 msg 並發送
 * @param msgId 訊息識別碼
 * @param delay 訊息延遲時間
 */
fun Handler.resendEmptyMessage(msgId: Int, delay: Long = 0L) {
    // Pending messages with this id are dropped first, so only the latest send is delivered.
    removeMessages(msgId)
    sendEmptyMessageDelayed(msgId, delay)
}
