/*
 * Callback invoked when a countdown wrapped by EtCountDownTimer reaches its end.
 */
package net.lantetix.phone.widget

interface EtCountDownTimerListener {
    fun onFinish()
}
