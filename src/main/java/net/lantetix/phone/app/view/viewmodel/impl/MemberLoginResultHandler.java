package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;
import net.lantetix.phone.app.model.data.bean.RegionCodeBean;

public final class MemberLoginResultHandler implements Function1 {
    public final int classId;
    public final MemberLoginViewModel viewModel;

    public MemberLoginResultHandler(MemberLoginViewModel memberLoginViewModel, int i) {
        this.classId = i;
        this.viewModel = memberLoginViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each id fixes the argument type: Boolean for 0 to 3, Throwable for 4, 6, 7, 9 and 11,
        // List for 5, RegionCodeBean for 8 and 10, and MemberXInfoBean for the rest; any other
        // type throws ClassCastException.
        switch (this.classId) {
            case 0:
                return MemberLoginViewModel.onBookmarkSyncChanged(this.viewModel, (Boolean) obj);
            case 1:
                return MemberLoginViewModel.onMemberTaskFinishedChanged(this.viewModel, (Boolean) obj);
            case 2:
                return MemberLoginViewModel.onDailyLoginRewardChanged(this.viewModel, (Boolean) obj);
            case 3:
                return MemberLoginViewModel.onMemberInfoFinishedChanged(this.viewModel, (Boolean) obj);
            case 4:
                return MemberLoginViewModel.onMemberTasksFailed(this.viewModel, (Throwable) obj);
            case 5:
                return MemberLoginViewModel.onMemberTasksLoaded(this.viewModel, (List) obj);
            case 6:
                return MemberLoginViewModel.onLoginFailed(this.viewModel, (Throwable) obj);
            case 7:
                return MemberLoginViewModel.onRegionLoadFailed(this.viewModel, (Throwable) obj);
            case 8:
                return MemberLoginViewModel.onRegionCodeLoaded(this.viewModel, (RegionCodeBean) obj);
            case 9:
                return MemberLoginViewModel.onRegionCodeError(this.viewModel, (Throwable) obj);
            case 10:
                return MemberLoginViewModel.onRegionCodeRequested(this.viewModel, (RegionCodeBean) obj);
            // Case 11 and the default case change no view-model state; they cast the argument,
            // read the log tag and return Unit.
            case 11: {
                Throwable throwable = (Throwable) obj;
                String tag = this.viewModel.logTag;
                throwable.getMessage();
                return Unit.INSTANCE;
            }
            default: {
                MemberXInfoBean bean = (MemberXInfoBean) obj;
                String tag = this.viewModel.logTag;
                return Unit.INSTANCE;
            }
        }
    }
}
