package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

public final class LauncherValueProvider implements Function0 {
    public final int classId;
    public final LauncherViewModel viewModel;

    public LauncherValueProvider(LauncherViewModel launcherViewModel, int i) {
        this.classId = i;
        this.viewModel = launcherViewModel;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 3 each pick a factory; 4 and any other id, including negative ones, fall to
        // createProviderParams.
        switch (this.classId) {
            case 0:
                return LauncherViewModel.createRepositoryParams(this.viewModel);
            case 1:
                return LauncherViewModel.createDataSourceParams(this.viewModel);
            case 2:
                return LauncherViewModel.createMonitorParams(this.viewModel);
            case 3:
                return LauncherViewModel.createManagerParams(this.viewModel);
            default:
                return LauncherViewModel.createProviderParams(this.viewModel);
        }
    }
}
