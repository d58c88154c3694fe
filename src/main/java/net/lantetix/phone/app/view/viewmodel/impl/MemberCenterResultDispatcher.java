package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean;
import net.lantetix.phone.app.model.data.bean.PointInfoBean;
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean;
import net.lantetix.phone.app.model.data.bean.RedeemCountBean;
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterCardLoadingState;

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
      Object result;
      // Indexes 0 to 22 each map to one handler, and every other value reaches onTasksSubscribed.
      // A new case at 23 or above would take values from that default.
      switch(this.caseIndex) {
      case 0:
         result = MemberCenterViewModel.onRedeemItemCountError(this.viewModel, (Throwable)input);
         break;
      case 1:
         result = MemberCenterViewModel.onRedeemCountLoaded(this.viewModel, (RedeemCountBean)input);
         break;
      case 2:
         // Cases 2, 7, 8, 21 and the default all take a List. The raw cast does not check element
         // types, so a mismatched index here passes the cast and fails only inside the handler.
         result = MemberCenterViewModel.requestMemberPointInfo(this.viewModel, (List)input);
         break;
      case 3:
         // Cases 3 and 14 both take a PointInfoBean but reach different handlers, so the index,
         // not the input type, decides which handler runs.
         result = MemberCenterViewModel.onPointInfoLoaded(this.viewModel, (PointInfoBean)input);
         break;
      case 4:
         result = MemberCenterViewModel.onPointInfoError(this.viewModel, (Throwable)input);
         break;
      case 5:
         // Cases 5 and 6 take a card loading state rather than a result, one for the redeem card
         // and one for the point card.
         result = MemberCenterViewModel.onRedeemStateChanged(this.viewModel, (MemberCenterCardLoadingState)input);
         break;
      case 6:
         result = MemberCenterViewModel.onPointStateChanged(this.viewModel, (MemberCenterCardLoadingState)input);
         break;
      case 7:
         result = MemberCenterViewModel.combineGroupTasksForPointData(this.viewModel, (List)input);
         break;
      case 8:
         result = MemberCenterViewModel.combineTasksForPointData(this.viewModel, (List)input);
         break;
      case 9:
         result = MemberCenterViewModel.onMemberInfoError(this.viewModel, (Throwable)input);
         break;
      case 10:
         result = MemberCenterViewModel.onBirthdayUpdateError(this.viewModel, (Throwable)input);
         break;
      case 11:
         result = MemberCenterViewModel.onBirthdayUpdated(this.viewModel, (MemberXResponseBean)input);
         break;
      case 12:
         result = MemberCenterViewModel.onPointItemListError(this.viewModel, (Throwable)input);
         break;
      case 13:
         result = MemberCenterViewModel.onPointItemsLoaded(this.viewModel, (PointStoreSectionBean)input);
         break;
      case 14:
         result = MemberCenterViewModel.onMemberPointInfoLoaded(this.viewModel, (PointInfoBean)input);
         break;
      case 15:
         result = MemberCenterViewModel.onRewardError(this.viewModel, (Throwable)input);
         break;
      case 16:
         result = MemberCenterViewModel.onMallAccountCheckError(this.viewModel, (Throwable)input);
         break;
      case 17:
         result = MemberCenterViewModel.onMallAccountLoaded(this.viewModel, (MemberXInfoBean)input);
         break;
      case 18:
         result = MemberCenterViewModel.onTempCodeError(this.viewModel, (Throwable)input);
         break;
      case 19:
         result = MemberCenterViewModel.onTempCodeLoaded(this.viewModel, (MemberXTempCodeBean)input);
         break;
      case 20:
         result = MemberCenterViewModel.onRealTimesError(this.viewModel, (Throwable)input);
         break;
      case 21:
         result = MemberCenterViewModel.onRealTimesLoaded(this.viewModel, (List)input);
         break;
      case 22:
         result = MemberCenterViewModel.onSubscribeTasksError(this.viewModel, (Throwable)input);
         break;
      default:
         result = MemberCenterViewModel.onTasksSubscribed(this.viewModel, (List)input);
      }

      return result;
   }
}
