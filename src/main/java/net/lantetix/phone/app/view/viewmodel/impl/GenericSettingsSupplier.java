package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

/**
 * 依索引呼叫GenericSettingsViewModel的對應方法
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
        // 0 to 2 build parameters for the member, bookmark and push API dependencies; any other
        // index returns the default push channel id.
        switch (index) {
            case 0:
                return GenericSettingsViewModel.createMemberXRepositoryParams(viewModel);
            case 1:
                return GenericSettingsViewModel.createBookmarkRepositoryParams(viewModel);
            case 2:
                return GenericSettingsViewModel.createPushApiModelParams(viewModel);
            default:
                return GenericSettingsViewModel.getDefaultPushChannelId(viewModel);
        }
    }
}
