/*
 * Builds Koin parameters for a LauncherViewModel dependency, chosen by classId, and reads the log
 * tag at call time rather than at construction.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class LauncherValueProvider implements Function0 {
    public final int classId;
    public final LauncherViewModel viewModel;

    public LauncherValueProvider(LauncherViewModel launcherViewModel, int classId) {
        this.classId = classId;
        this.viewModel = launcherViewModel;
    }

    @Override
    public final Object invoke() {
        // The view model's repositories take its log tag; id 3, the member repository, takes
        // no parameters.
        switch (this.classId) {
            case 3:
                return ParametersHolderKt.parametersOf();
            default:
                // Any id other than 3, unknown ones included, gets the single tag parameter.
                return ParametersHolderKt.parametersOf(this.viewModel.getLogTag());
        }
    }
}
