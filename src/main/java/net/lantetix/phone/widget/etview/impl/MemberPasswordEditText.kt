/*
 * A password field that shows its state through its background and a right-hand status icon. Each
 * constructor draws the NORMAL look, then adds a text watcher and a focus listener. Both work out
 * a new currentState from the current text and formatChecker. Assigning currentState redraws the
 * field at once through applyStateStyle, so callers and listeners change the look only by
 * assigning the state. setCurrentState forces a result from outside, and release puts back the
 * accept-all checker and drops the focus listener.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import net.lantetix.phone.R

class MemberPasswordEditText : AppCompatEditText {

    /**
     * The drawables are loaded once per instance from the view's context and can be null, in which
     * case setBackground clears the background.
     */
    private val unfocusedDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.bg_member_edit_text_unfocused)
    private val validDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.bg_member_edit_text_valid)
    private val invalidDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.bg_member_edit_text_not_invalid)
    private val focusedDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.bg_member_edit_text_focused)

    /**
     * Every assignment redraws, even when the value is unchanged, so each keystroke reapplies the
     * background and icons.
     */
    var currentState: STATE = STATE.STATE_NORMAL
        set(value) {
            field = value
            applyStateStyle()
        }
    /**
     * The default accepts any text, so any non-empty input shows SUCCESS until a caller sets a
     * real checker; the watcher passes the live CharSequence, while the focus handler passes a
     * String copy.
     */
    var formatChecker: (CharSequence) -> Boolean = { true }

    constructor(context: Context) : super(context) {
        // Drawing before the listeners are added makes the field start in the unfocused look.
        applyStateStyle()

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // NOP
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // NOP
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // An example with a checker that needs six or more characters: typing "ab"
                    // gives ERROR, "abcdef" gives SUCCESS, and deleting everything gives FOCUS
                    // rather than NORMAL, since text is edited while focused.
                    currentState = when {
                        s.isEmpty() ->
                            STATE.STATE_FOCUS
                        this@MemberPasswordEditText.formatChecker(s) ->
                            STATE.STATE_SUCCESS
                        else ->
                            STATE.STATE_ERROR
                    }
                }

            }

        })

        setOnFocusChangeListener { _, hasFocus ->
            updateStateOnFocusChange(this, hasFocus)
        }
    }

    /**
     * Has the same setup as the one-argument constructor; this is the form layout inflation calls.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStateStyle()

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // NOP
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // NOP
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    currentState = when {
                        s.isEmpty() ->
                            STATE.STATE_FOCUS
                        this@MemberPasswordEditText.formatChecker(s) ->
                            STATE.STATE_SUCCESS
                        else ->
                            STATE.STATE_ERROR
                    }
                }

            }

        })

        setOnFocusChangeListener { _, hasFocus ->
            updateStateOnFocusChange(this, hasFocus)
        }
    }

    /**
     * Has the same setup again, for callers that pass a default style attribute.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyStateStyle()

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // NOP
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // NOP
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    currentState = when {
                        s.isEmpty() ->
                            STATE.STATE_FOCUS
                        this@MemberPasswordEditText.formatChecker(s) ->
                            STATE.STATE_SUCCESS
                        else ->
                            STATE.STATE_ERROR
                    }
                }

            }

        })

        setOnFocusChangeListener { _, hasFocus ->
            updateStateOnFocusChange(this, hasFocus)
        }
    }

    /**
     * Overrides the computed state from outside; the next text edit or focus change works the
     * state out again and replaces it.
     */
    fun setCurrentState(isSuccess: Boolean) {
        this.currentState =
            if (isSuccess) STATE.STATE_SUCCESS
            else STATE.STATE_ERROR
    }

    /**
     * The left icon is always the password icon and the top and bottom slots get 0, meaning no
     * drawable; FOCUS pairs the focused background with the NORMAL status icon.
     */
    private fun applyStateStyle() {
        when (currentState) {
            STATE.STATE_NORMAL -> {
                setBackground(unfocusedDrawable)
                setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.main_ic_member_password,
                    0,
                    R.drawable.main_ic_member_edit_text_normal,
                    0
                )
            }
            STATE.STATE_SUCCESS -> {
                setBackground(validDrawable)
                setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.main_ic_member_password,
                    0,
                    R.drawable.main_ic_member_edit_text_success,
                    0
                )
            }
            STATE.STATE_ERROR -> {
                setBackground(invalidDrawable)
                setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.main_ic_member_password,
                    0,
                    R.drawable.main_ic_member_edit_text_error,
                    0
                )
            }
            STATE.STATE_FOCUS -> {
                setBackground(focusedDrawable)
                setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.main_ic_member_password,
                    0,
                    R.drawable.main_ic_member_edit_text_normal,
                    0
                )
            }
        }
    }

    /**
     * Only the checker and the focus listener are reset; the text watcher stays, so later edits
     * still move between FOCUS and SUCCESS.
     */
    fun release() {
        this.formatChecker = { true }
        this.onFocusChangeListener = null
    }

    /**
     * NORMAL is the starting state and the state for empty text without focus.
     */
    enum class STATE {
        STATE_NORMAL,
        STATE_SUCCESS,
        STATE_ERROR,
        STATE_FOCUS
    }

    /**
     * When focus is lost with empty text, the state becomes NORMAL. With focus and empty text it
     * becomes FOCUS. Non-empty text is checked the same way either way: with the six-character
     * checker, "abc" gives ERROR whether or not the field has focus.
     */
    private fun updateStateOnFocusChange(et: MemberPasswordEditText, hasFocus: Boolean) {
        val currentText = et.text
        et.currentState =
            if (currentText == null || currentText.isEmpty()) {
                if (hasFocus) {
                    STATE.STATE_FOCUS
                } else {
                    STATE.STATE_NORMAL
                }
            } else {
                if (et.formatChecker(currentText.toString())) {
                    STATE.STATE_SUCCESS
                } else {
                    STATE.STATE_ERROR
                }
            }
    }

}
