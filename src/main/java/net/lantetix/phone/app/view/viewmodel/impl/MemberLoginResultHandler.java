/*
 * One callback class serves many steps of the member login flow, and classId picks which
 * view-model reaction runs on the result or error passed in. Loading-flag changes re-check whether
 * all loading has finished. Errors set an error or fallback state and return loading to READY, and
 * region-code results update the selected code and the list.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.RegionCodeBean;
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel;

public final class MemberLoginResultHandler implements Function1 {
    public final int classId;
    public final MemberLoginViewModel viewModel;

    public MemberLoginResultHandler(MemberLoginViewModel memberLoginViewModel, int classId) {
        this.classId = classId;
        this.viewModel = memberLoginViewModel;
    }

    @Override
    public final Object invoke(Object input) {
        // Each id fixes the argument type: Boolean for 0 to 3, Throwable for 4, 6, 7, 9 and 11,
        // List for 5, RegionCodeBean for 8 and 10, and MemberXInfoBean for the rest.
        switch (this.classId) {
            case 0:
            case 1:
            case 2:
            case 3:
                // A loading flag changed (bookmark sync, member tasks, daily reward, member info).
                this.viewModel.checkLoadingDataFinshed();
                return Unit.INSTANCE;
            // The Throwable is not read; the login reward flow ends regardless.
            case 4: {
                this.viewModel.finishLoginRewardFlow();
                return Unit.INSTANCE;
            }
            // The daily reward is always requested, and task state is checked only when
            // getArgs().getCheckTaskState() is true.
            case 5: {
                this.viewModel.requestDailyLoginReward();
                if (this.viewModel.getArgs().getCheckTaskState()) {
                    this.viewModel.checkTaskState();
                }
                return Unit.INSTANCE;
            }
            case 6:
                this.viewModel.getLoginErrorState().setValue((Throwable) input);
                this.viewModel.getLoadingState().setValue(ILoadingStateViewModel.READY);
                return Unit.INSTANCE;
            // On failure the region list falls back to a one-item list holding the repository's
            // default code before loading returns to READY.
            case 7: {
                this.viewModel.getRegionCodeList().setValue(
                        CollectionsKt.arrayListOf(this.viewModel.getRegionCodeRepository().getDefaultRegionCode()));
                this.viewModel.getLoadingState().setValue(ILoadingStateViewModel.READY);
                return Unit.INSTANCE;
            }
            // The received code becomes the selection, and the list is taken from the repository
            // cache before loading returns to READY.
            case 8:
                this.viewModel.setRegionCode((RegionCodeBean) input);
                this.viewModel.getRegionCodeList().setValue(this.viewModel.getRegionCodeRepository().getCacheCountryList());
                this.viewModel.getLoadingState().setValue(ILoadingStateViewModel.READY);
                return Unit.INSTANCE;
            // The Throwable passed for id 9 is ignored.
            case 9: {
                return Unit.INSTANCE;
            }
            // Unlike 8, this sets only the code and leaves the list and loading state as they are.
            case 10:
                this.viewModel.setRegionCode((RegionCodeBean) input);
                return Unit.INSTANCE;
            // Case 11 and the default case change no view-model state.
            case 11: {
                return Unit.INSTANCE;
            }
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
