/*
 * Provides a comment input bar with an avatar, an optional reply target line, a character counter
 * and a send button. Input is capped at MAX_LENGTH characters. A text watcher keeps the counter
 * current and enables send only when there is text. Taps on cancel and send are routed to the host
 * through onReplyTargetCleared and sendComment. The view does not clear itself after sending; the
 * host calls clear and setReplyTarget to reset it.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.extensions.showSoftKeyboard
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.ReplyTarget
import net.lantetix.phone.databinding.ViewEnterCommentBinding
import net.lantetix.phone.module.imageloader.EtImageLoader

class EnterCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with no parent and then added to this frame.
     */
    @JvmField val binding = ViewEnterCommentBinding.inflate(LayoutInflater.from(context)).apply {
        addView(root)

        cancelReplyTargetText.setOnClickListener(this@EnterCommentView.EnterCommentClickListener())
        sendBtn.setOnClickListener(this@EnterCommentView.EnterCommentClickListener())
        inputText.apply {
            filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateCounter()
                    val text = inputText.text
                    sendBtn.isEnabled = (text != null && text.isNotEmpty())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            onFocusChangeListener = this@EnterCommentView.InputFocusListener()
        }

        // The watcher only fires on changes, so the send button's first state is set here.
        val text = inputText.text
        sendBtn.isEnabled = (text != null && text.isNotEmpty())
    }

    /**
     * Runs on a cancel tap and from clear. A cancel tap does not hide the reply line itself, so
     * the host must call setReplyTarget(null).
     */
    @JvmField var onReplyTargetCleared: (() -> Unit)? = null

    /**
     * Receives the raw input text, capped at MAX_LENGTH characters.
     */
    @JvmField var sendComment: ((String) -> Unit)? = null

    private fun updateCounter() {
        binding.countCharText.text =
            resources.getString(R.string.enter_comment_view_counter, binding.inputText.length(), MAX_LENGTH)
    }

    /**
     * Emptying the text triggers the watcher, so the counter updates and send is disabled.
     */
    fun clear() {
        setReplyTarget(null)
        onReplyTargetCleared?.invoke()
        binding.inputText.apply { setText(null) }
    }

    fun focusInputText() {
        binding.inputText.showSoftKeyboard()
    }

    /** Puts the focus in the input without asking for the keyboard. */
    fun openEditText() {
        binding.inputText.requestFocus()
    }

    fun clearEditTextFocus() {
        binding.inputText.clearFocus()
    }

    private inner class EnterCommentClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Both buttons share this class, so the clicked view decides the action.
            when (v) {
                binding.cancelReplyTargetText -> {
                    onReplyTargetCleared?.invoke()
                }

                binding.sendBtn -> {
                    sendComment?.invoke(binding.inputText.text.toString())
                }
            }
        }
    }

    private inner class InputFocusListener : View.OnFocusChangeListener {
        /**
         * Focus changes are observed but cause no action.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
        }
    }

    /**
     * The avatar is sized to the dimension resource and not cached on disk. Going through the
     * switcher target, a null or failed load shows the default avatar instead of an empty circle.
     */
    fun loadAvatar(imageLoader: EtImageLoader, avatarUrl: String?) {
        val avatarSize = context.resources.getDimensionPixelSize(R.dimen.enter_comment_view_avatar_size)
        imageLoader.load(avatarUrl)
            .apply(
                RequestOptions()
                    .override(avatarSize, avatarSize)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            .into(object : CircleImageViewSwitcher.SwitcherImageViewTarget(binding.avatar) {})
    }

    /**
     * A null target hides the whole reply group and clears its text.
     */
    fun setReplyTarget(replyTarget: ReplyTarget?) {
        if (replyTarget == null) {
            binding.replyTargetGroup.visibility = View.GONE
            binding.replyTargetText.text = null
        } else {
            binding.replyTargetGroup.visibility = View.VISIBLE
            binding.replyTargetText.text = resources.getString(
                R.string.enter_comment_view_reply,
                replyTarget.name
            )
        }
    }

    companion object {
        /**
         * Used by both the length filter and the counter text.
         */
        private const val MAX_LENGTH = 300
    }
}
