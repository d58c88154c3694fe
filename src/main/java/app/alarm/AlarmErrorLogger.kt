/*
 * A Throwable callback holding an alarm receiver and an integer kind; every kind runs the same
 * steps, reading the receiver's tag and the error's string form.
 */
package app.alarm

import java.util.Objects

import net.lantetix.phone.app.view.receiver.AlarmReceiver

/**
 * On error
 */
class AlarmErrorLogger(private val receiver: AlarmReceiver, private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (kind) {
            0 -> {
                val tag = receiver.tag
                Objects.toString(e)
            }
            else -> {
                val tag = receiver.tag
                Objects.toString(e)
            }
        }
    }
}
