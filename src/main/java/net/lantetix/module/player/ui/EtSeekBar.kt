/*
 * Extends AppCompatSeekBar and registers itself as its own touch and change listener, relaying
 * those callbacks to an optional TouchListener and SeekBarListener. dispatchProgress lets code
 * drive the bar. The first value it receives starts tracking, and GESTURE_FINISH ends it. While
 * tracking is on, each progress change also sends ACTION_MOVE and is reported as coming from the
 * user.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Seek bar that forwards its touch and progress events to the registered listeners.
 */
class EtSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs), View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    interface TouchListener {
        fun onTouchEvent(action: Int): Boolean
    }

    interface SeekBarListener {
        fun onProgressChanged(seekBar: SeekBar, progress: Int, isFromUser: Boolean)
        fun onStartTrackingTouch(seekBar: SeekBar)
        fun onStopTrackingTouch(seekBar: SeekBar)
    }

    private var touchListener: TouchListener? = null
    private var seekBarListener: SeekBarListener? = null

    /**
     * This is true from the first dispatchProgress value until GESTURE_FINISH arrives.
     */
    private var tracking = false

    init {
        setOnTouchListener(this)
        setOnSeekBarChangeListener(this)
    }

    fun setTouchListener(touchListener: TouchListener) {
        this.touchListener = touchListener
    }

    fun setSeekBarListener(seekBarListener: SeekBarListener) {
        this.seekBarListener = seekBarListener
    }

    fun dispatchProgress(progress: Int) {
        when (progress) {
            // The sentinel -999 ends tracking by sending ACTION_UP first and then stop.
            GESTURE_FINISH -> {
                tracking = false
                touchListener?.onTouchEvent(MotionEvent.ACTION_UP)
                seekBarListener?.onStopTrackingTouch(this)
            }
            else -> {
                // Start is sent only once per run, so dispatching 10 and then 20 gives one start
                // and two progress updates.
                if (!tracking) {
                    tracking = true
                    seekBarListener?.onStartTrackingTouch(this)
                }
                // Setting progress triggers onProgressChanged through the listener registered in
                // init.
                this.progress = progress
            }
        }
    }

    /**
     * Removes the touch and seek bar change listeners.
     */
    fun release() {
        // After this call no callbacks are relayed, although the stored listener fields stay set.
        setOnTouchListener(null)
        setOnSeekBarChangeListener(null)
    }


    /**
     *
     * OnSeekBarChangeListener implementation
     */

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, isFromProgress: Boolean) {
        if (tracking) {
            touchListener?.onTouchEvent(MotionEvent.ACTION_MOVE)
        }
        // While tracking, a change made from code is still reported with isFromUser set to true.
        seekBarListener?.onProgressChanged(this, progress, tracking || isFromProgress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seekBarListener?.onStartTrackingTouch(this)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBarListener?.onStopTrackingTouch(this)
    }


    /**
     *
     * View.OnTouchListener implementation
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returns false when the event is null or no touch listener is set. Otherwise it returns
        // the listener's answer.
        return event?.let { touchListener?.onTouchEvent(event.action) } ?: false
    }

    companion object {
        const val GESTURE_FINISH = -999
    }

}
