/*
 * Sets the number keyboard, the length filter and one text watcher once in init; the watcher reads
 * the listener at each change, so the listener can be set or cleared at any time.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input of the SMS verification code: digits only, at most [CODE_LENGTH] of them. The listener is
 * told of every change and, once all digits are in, that the code is complete.
 */
class CodeVerificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    interface CodeVerificationListener {
        fun onCodeChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int)

        fun onCodeInputCompleted(text: CharSequence)
    }

    private var verificationListener: CodeVerificationListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The filter cuts longer input, pasted text included, to 6 characters, so the text is
        // never longer than the check below expects.
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text is passed on as an empty one.
                val text = s ?: ""
                verificationListener?.onCodeChanged(text, start, before, count)
                // Completion is told on every change that ends at 6 characters, so deleting the
                // last digit and typing it again reports it twice.
                if (text.length == CODE_LENGTH) {
                    verificationListener?.onCodeInputCompleted(text)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun setVerificationListener(listener: CodeVerificationListener?) {
        verificationListener = listener
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
