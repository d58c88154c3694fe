package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

class PlayerFbCommentWebView : NestedWebView {

    var onBackKeyPressed: (() -> Boolean)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Cleared after destroy so a later back key is no longer forwarded to the callback.
     */
    override fun destroy() {
        super.destroy()
        onBackKeyPressed = null
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        // Only a back key-up is handed to onBackKeyPressed, whose result tells whether it was consumed
        val callback = onBackKeyPressed

        // Back key-down and all other key events are passed on to super.
        return if (callback != null && event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            callback()

        } else {

            super.dispatchKeyEvent(event)
        }

    }
}
