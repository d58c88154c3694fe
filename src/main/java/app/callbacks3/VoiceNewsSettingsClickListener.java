/*
 * On confirm, reads the checked tone and speed radio buttons and maps their view IDs to values
 * through the two maps. It passes the values as (tone, speed) to onConfirm, then dismisses the
 * dialog.
 */
package app.callbacks3;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import net.lantetix.phone.databinding.DlgVoiceNewsSettingsBinding;

public final class VoiceNewsSettingsClickListener implements View.OnClickListener {

    public final DlgVoiceNewsSettingsBinding binding;

    public final Dialog dialog;

    public final Function2 onConfirm;

    public final HashMap speedMap;

    public final HashMap toneMap;

    public VoiceNewsSettingsClickListener(HashMap toneMap, DlgVoiceNewsSettingsBinding binding, HashMap speedMap, Function2 onConfirm, Dialog dialog) {
        this.toneMap = toneMap;
        this.binding = binding;
        this.speedMap = speedMap;
        this.onConfirm = onConfirm;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DlgVoiceNewsSettingsBinding binding = this.binding;
        Integer id = binding.radioToneGroup.getCheckedRadioButtonId();
        Integer num = (Integer) this.toneMap.get(id);
        // An ID with no entry, such as -1 when no button is checked, falls back to tone 1; speed
        // likewise falls back to 1.0f.
        int tone = num != null ? num.intValue() : 1;
        Integer id2 = binding.radioSpeedGroup.getCheckedRadioButtonId();
        Float speed = (Float) this.speedMap.get(id2);
        float speedValue = speed != null ? speed.floatValue() : 1.0f;
        this.onConfirm.invoke(tone, speedValue);
        this.dialog.dismiss();
    }
}
