/*
 * Builds two settings dialogs, one for voice tone and reading speed and one for a play-time limit,
 * and returns the chosen values through callbacks. Each dialog inflates its binding, wraps the
 * root in a title-less Dialog from createDialog, and fills its RadioGroups at runtime with
 * addRadioButton. Each added button gets a newly generated view id, and a map from that id to the
 * option's value lets the confirm handler turn the checked button back into a value.
 */
package net.lantetix.phone.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.VoiceNewsConst
import net.lantetix.phone.databinding.DlgVoiceNewsSettingsBinding
import net.lantetix.phone.databinding.DlgVoiceNewsTimerSettingsBinding
import org.koin.core.component.KoinComponent

object CustomDialogUtil : KoinComponent {

    /**
     * 動態新增 RadioButton
     */
    private fun RadioGroup.addRadioButton(index: Int, @StringRes res: Int, isSelected: Boolean): RadioButton {
        return RadioButton(this.context).apply {
            // Buttons created in code have no id, and callers key their value maps and
            // RadioGroup.check on this one, so each call needs a new id.
            this.id = View.generateViewId()
            this.text = this.context.resources.getString(res)
            this.setTextColor(ContextCompat.getColor(this.context, R.color.common_text))
            this.isChecked = isSelected
        }.also {
            // Inserting at index keeps the buttons in the order of the source map's entries, which
            // mutableMapOf keeps in insertion order.
            this.addView(it, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * 建立 Dialog
     */
    private fun createDialog(context: Context, dialogView: ConstraintLayout): Dialog {
        // Width comes from the dimension resource while height wraps the content, so the dialog
        // keeps one width whatever the number of options.
        val width = context.resources.getDimensionPixelSize(R.dimen.audio_dlg_width)
        return Dialog(context).apply {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            this.window?.setBackgroundDrawableResource(android.R.color.transparent)
            this.setContentView(dialogView, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * 播報設定，語音和播報速度
     * @param context
     * @param defaultTone 預設的語音
     * @param defaultSpeed 預設的播放速度
     * @param confirmCallback 確認後的動作
     * @param cancelCallback 關閉後的動作
     */
    fun showAudioSettingDialog(
        context: Context,
        defaultTone: Int,
        defaultSpeed: Float,
        confirmCallback: (Int, Float) -> Unit,
        cancelCallback: (() -> Unit)? = null
    ) {
        val binding = DlgVoiceNewsSettingsBinding.inflate(LayoutInflater.from(context))
        val dialog = createDialog(context, binding.root)
        // Only this button runs cancelCallback; no cancel or dismiss listener is set on the
        // dialog, so closing it any other way skips the callback.
        binding.cancelBtn.setOnClickListener {
            cancelCallback?.invoke()
            dialog.dismiss()
        }

        with(binding) {
            // 女聲 tone=1、女聲2 tone=3、男聲 tone=0、男聲2 tone=2
            val toneMap = mutableMapOf(
                R.string.female_voice to 1,
                R.string.female_voice_2 to 3,
                R.string.male_voice to 0,
                R.string.male_voice_2 to 2
            ).entries.mapIndexed { index, item ->
                radioToneGroup.addRadioButton(index, item.key, false).id to item.value
            }.toMap()
            // defaultTone must be one of the four mapped values, or first() throws
            // NoSuchElementException before the dialog is shown.
            radioToneGroup.check(toneMap.filterValues { it == defaultTone }.keys.first())
            val speedMap = mutableMapOf(
                R.string.speed_slowest to 0.6f,
                R.string.speed_slow to 0.7f,
                R.string.speed_normal to 1.0f,
                R.string.speed_fast to 1.25f,
                R.string.speed_fastest to 1.50f
            ).entries.mapIndexed { index, item ->
                radioSpeedGroup.addRadioButton(index, item.key, false).id to item.value
            }.toMap()
            // Floats are matched exactly, so defaultSpeed must equal one of the listed literals;
            // 1.0f checks the third button, while 1.1f makes first() throw.
            radioSpeedGroup.check(speedMap.filterValues { it == defaultSpeed }.keys.first())
            confirmBtn.setOnClickListener {
                val tone = toneMap[radioToneGroup.checkedRadioButtonId]
                val speed = speedMap[radioSpeedGroup.checkedRadioButtonId]
                // If either group's checked id is not in its map, the callback is skipped, but the
                // dialog still closes.
                if (tone != null && speed != null) {
                    confirmCallback(tone, speed)
                }
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * 語音計時播放設定
     */
    fun showAudioTimerDialog(context: Context, confirmCallback: (Long) -> Unit, cancelCallback: (() -> Unit)? = null) {
        val binding = DlgVoiceNewsTimerSettingsBinding.inflate(LayoutInflater.from(context))
        val dialog = createDialog(context, binding.root)
        binding.cancelBtn.setOnClickListener {
            cancelCallback?.invoke()
            dialog.dismiss()
        }

        with(binding) {
            // Passing index == 0 pre-checks the first option, so a selection exists before the
            // user touches the group.
            val timerMap = mutableMapOf(
                R.string.voice_news_play_all to VoiceNewsConst.PLAY_TIME_NO_LIMIT,
                R.string.voice_news_play_30mins to VoiceNewsConst.PLAY_TIME_30_MINUTES,
                R.string.voice_news_play_60mins to VoiceNewsConst.PLAY_TIME_60_MINUTES,
                R.string.voice_news_play_90mins to VoiceNewsConst.PLAY_TIME_90_MINUTES
            ).entries.mapIndexed { index, item ->
                radioTimerGroup.addRadioButton(index, item.key, index == 0).id to item.value
            }.toMap()
            confirmBtn.setOnClickListener {
                // let forwards the value only when the checked id is in the map; otherwise nothing
                // is reported and the dialog just closes.
                timerMap[radioTimerGroup.checkedRadioButtonId]?.let(confirmCallback)
                dialog.dismiss()
            }
            dialog.show()
        }
    }
}
