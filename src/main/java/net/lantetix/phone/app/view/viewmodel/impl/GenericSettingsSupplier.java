/*
 * Indexes 0, 1 and 2 each return Koin parameters that hold the view model's log tag. Any other
 * index returns the default notification channel id string from resources.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.R;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * 依索引提供GenericSettingsViewModel注入所需的參數或預設推播頻道
 * */
public final class GenericSettingsSupplier implements Function0 {

    public final int index;

    public final GenericSettingsViewModel viewModel;

    public GenericSettingsSupplier(GenericSettingsViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
            case 1:
            case 2:
                return ParametersHolderKt.parametersOf(viewModel.getLogTag());
            default:
                // The channel id is read through the view model's string resource wrapper on each
                // call.
                return viewModel.getStringRes().toString(R.string.notification_channel_id_default);
        }
    }
}
