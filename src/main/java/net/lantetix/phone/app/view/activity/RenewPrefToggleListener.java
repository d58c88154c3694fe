package net.lantetix.phone.app.view.activity;

import android.widget.CompoundButton;

import net.lantetix.phone.app.model.data.bean.ConfigBean;

/**
 * Checking the toggle stores the config version as the renew preference, which stops reminding
 * for that version. Unchecking resets it to 0 and turns reminding back on.
 */
public final class RenewPrefToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Main main;
    public final ConfigBean config;

    public RenewPrefToggleListener(Main main, ConfigBean config) {
        this.main = main;
        this.config = config;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            main.getEtPreference().app().setRenewPref(config.getVersion());
        } else {
            main.getEtPreference().app().setRenewPref(0);
        }
    }
}
