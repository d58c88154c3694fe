package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.datetime.Clock;

import net.lantetix.phone.app.model.data.bean.MemberTaskBeanKtKt;
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean;
import net.lantetix.phone.app.model.data.bean.PointInfoBean;
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean;
import net.lantetix.phone.app.model.data.bean.RedeemCountBean;
import net.lantetix.phone.app.model.state.MemberApiException;
import net.lantetix.phone.app.view.viewmodel.IMemberCenterViewModel;
import net.lantetix.phone.utils.DateTimeUtils;
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterCardLoadingState;
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode;

// Routes a callback to one of the member center view model's handlers, chosen by case index.
public final class MemberCenterResultDispatcher implements Function1 {
   public final int caseIndex;
   public final MemberCenterViewModel viewModel;

   public MemberCenterResultDispatcher(MemberCenterViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object input) {
      MemberCenterViewModel vm = this.viewModel;
      // Indexes 0 to 22 each map to one step of the view model's requests, and every other value
      // reaches the member tasks result. A new case at 23 or above would take values from that
      // default.
      switch(this.caseIndex) {
      case 0:
         // Redeem count failed: the cached count from memberX stays visible.
         vm.setFail(vm.getRedeemResponseResult());
         vm.getRedeemCount().setValue(vm.getMemberX().getRedeemCount());
         break;
      case 1: {
         RedeemCountBean bean = (RedeemCountBean)input;
         long lastUpdateTime = DateTimeUtils.INSTANCE.getCurrentTimeInMillis(Clock.System.INSTANCE);
         vm.setSuccess(vm.getRedeemResponseResult(), lastUpdateTime);
         vm.getMemberX().setMemberCardInfoUpdatedTime(lastUpdateTime);
         vm.getMemberX().setRedeemCount(bean.getCanUseCount());
         vm.getRedeemCount().setValue(bean.getCanUseCount());
         break;
      }
      case 2:
         // Cases 2, 7, 8, 21 and the default all take a List. The fetched tasks are dropped; point
         // info is requested next.
         return vm.getMemberPointInfoSingle();
      case 3: {
         long lastUpdateTime = DateTimeUtils.INSTANCE.getCurrentTimeInMillis(Clock.System.INSTANCE);
         vm.setSuccess(vm.getPointResponseResult(), lastUpdateTime);
         vm.getMemberX().setMemberCardInfoUpdatedTime(lastUpdateTime);
         vm.handlePointInfo((PointInfoBean)input);
         break;
      }
      case 4: {
         vm.setFail(vm.getPointResponseResult());
         PointInfoBean cached = vm.getMemberX().getPointInfo();
         vm.handlePointInfo(cached != null ? cached : PointInfoBean.Companion.getINVALID_BEAN());
         break;
      }
      case 5:
         vm.cardLoadingStateChange(vm.getPointResponseResult().getValue(), (MemberCenterCardLoadingState)input);
         break;
      case 6:
         vm.cardLoadingStateChange((MemberCenterCardLoadingState)input, vm.getRedeemResponseResult().getValue());
         break;
      case 7:
      case 8:
         // The member (7) and guest (8) task lists, grouped alike.
         return MemberTaskBeanKtKt.combineGroupTasks((List)input, vm.getMemberX());
      case 9:
         // Only an auth failure rebuilds the list.
         if (input instanceof MemberApiException.AuthFailException) {
            vm.updateMainList(null);
         }
         break;
      case 10:
         vm.getBirthdayUpdateResult().setValue(IMemberCenterViewModel.BirthdayUpdateResult.Fail.INSTANCE);
         break;
      case 11:
         vm.getBirthdayUpdateResult().setValue(IMemberCenterViewModel.BirthdayUpdateResult.Success.INSTANCE);
         break;
      case 12:
         vm.handlePointStoreSection(null);
         vm.updateMainList(null);
         break;
      case 13:
         vm.handlePointStoreSection((PointStoreSectionBean)input);
         vm.updateMainList(null);
         break;
      case 14: {
         // When ehsBoundInvalid is set, points is set to -3 and the result is not cached.
         PointInfoBean bean = (PointInfoBean)input;
         if (bean.getEhsBoundInvalid()) {
            bean.setPoints(-3);
         } else {
            vm.getMemberX().setPointInfo(bean);
         }
         break;
      }
      case 15:
         vm.getRewardedTaskInfo().setValue(null);
         break;
      case 16:
         vm.isEtMallAccountExist().setValue(false);
         break;
      case 17:
         vm.isEtMallAccountExist().setValue(vm.getMemberX().isEtmallAccountExist());
         break;
      case 18:
         break;
      case 19:
         vm.getPayloadData().setValue(new PLTempCode(((MemberXTempCodeBean)input).getTempCode()));
         break;
      case 20:
         vm.updateRealTimes(Collections.emptyList());
         break;
      case 21:
         vm.updateRealTimes((List)input);
         break;
      case 22:
         // A failed task load still opens the tasks, only without content.
         vm.getTaskActivate().setValue(vm.getTaskRepo().getTaskActivate());
         break;
      default: {
         List memberTasks = (List)input;
         vm.syncTasks(vm.getTaskRepo().getTaskActivate(), vm.getSortedTasks(memberTasks, 0), vm.getSortedTasks(memberTasks, 1));
         vm.updateMainList(null);
         if (vm.getMemberX().isLogin()) {
            vm.getCheckTaskState().call();
         }
      }
      }

      return Unit.INSTANCE;
   }
}
