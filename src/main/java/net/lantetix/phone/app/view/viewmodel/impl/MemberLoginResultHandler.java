package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;
import net.lantetix.phone.app.model.data.bean.RegionCodeBean;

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
        // List for 5, RegionCodeBean for 8 and 10, and MemberXInfoBean for the rest; any other
        // type throws ClassCastException.
        switch (this.classId) {
            case 0:
            case 1:
            case 2:
            case 3:
                // A loading flag changed (bookmark sync, member tasks, daily reward, member info).
                Boolean changed = (Boolean) input;
                this.viewModel.checkLoadingDataFinshed();
                return Unit.INSTANCE;
            case 4: {
                Throwable throwable = (Throwable) input;
                this.viewModel.finishLoginRewardFlow();
                return Unit.INSTANCE;
            }
            case 5: {
                List infos = (List) input;
                this.viewModel.requestDailyLoginReward();
                if (this.viewModel.getArgs().getCheckTaskState()) {
                    this.viewModel.checkTaskState();
                }
                return Unit.INSTANCE;
            }
            case 6:
                this.viewModel.getLoginErrorState().setValue((Throwable) input);
                this.viewModel.getLoadingState().setValue(2);
                return Unit.INSTANCE;
            case 7: {
                Throwable throwable = (Throwable) input;
                this.viewModel.getRegionCodeList().setValue(
                        CollectionsKt.arrayListOf(this.viewModel.getRegionCodeRepository().getDefaultRegionCode()));
                this.viewModel.getLoadingState().setValue(2);
                return Unit.INSTANCE;
            }
            case 8:
                this.viewModel.setRegionCode((RegionCodeBean) input);
                this.viewModel.getRegionCodeList().setValue(this.viewModel.getRegionCodeRepository().getCacheCountryList());
                this.viewModel.getLoadingState().setValue(2);
                return Unit.INSTANCE;
            case 9: {
                Throwable throwable = (Throwable) input;
                return Unit.INSTANCE;
            }
            case 10:
                this.viewModel.setRegionCode((RegionCodeBean) input);
                return Unit.INSTANCE;
            // Case 11 and the default case change no view-model state; they cast the argument,
            // read the log tag and return Unit.
            case 11: {
                Throwable throwable = (Throwable) input;
                String tag = this.viewModel.logTag;
                throwable.getMessage();
                return Unit.INSTANCE;
            }
            default: {
                MemberXInfoBean bean = (MemberXInfoBean) input;
                String tag = this.viewModel.logTag;
                return Unit.INSTANCE;
            }
        }
    }
}
