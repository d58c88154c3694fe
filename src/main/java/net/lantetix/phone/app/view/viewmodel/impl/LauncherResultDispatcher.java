/*
 * Acts as one callback type for many launcher view model handlers. The case index fixed at
 * construction picks which static handler receives the view model and the input. Each index
 * expects one input type, so a callback wired with the wrong index fails at the cast.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean;
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean;
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository;

// Routes a callback to one of the launcher view model's handlers, chosen by case index.
public final class LauncherResultDispatcher implements Function1 {
   /**
    * Selects the handler: indexes 0 to 17 are listed, and every other value reaches the pre-roll
    * config handler.
    */
   public final int caseIndex;
   public final LauncherViewModel viewModel;

   public LauncherResultDispatcher(LauncherViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object input) {
      Object result;
      // The error handlers (1, 3, 5, 11, 13, 14, 15, 17) take a Throwable, 0 takes Unit, and 6, 7,
      // 8 and 10 take a Boolean.
      switch(this.caseIndex) {
      case 0:
         result = LauncherViewModel.onStartUp(this.viewModel, (Unit)input);
         break;
      case 1:
         result = LauncherViewModel.onStartUpError(this.viewModel, (Throwable)input);
         break;
      case 2:
         // Cases 2 and 12 both take a ScreenSource but go to different handlers.
         result = LauncherViewModel.onScreenSource(this.viewModel, (ILauncherScreenRepository.ScreenSource)input);
         break;
      case 3:
         result = LauncherViewModel.onScreenSourceError(this.viewModel, (Throwable)input);
         break;
      case 4:
         // Cases 4 and 9 both take a raw List of channels.
         result = LauncherViewModel.onChannelList(this.viewModel, (List)input);
         break;
      case 5:
         result = LauncherViewModel.onChannelListError(this.viewModel, (Throwable)input);
         break;
      case 6:
         result = LauncherViewModel.onAdultTips(this.viewModel, (Boolean)input);
         break;
      case 7:
         result = LauncherViewModel.onLoginState(this.viewModel, (Boolean)input);
         break;
      case 8:
         result = LauncherViewModel.onFlagChanged(this.viewModel, (Boolean)input);
         break;
      case 9:
         result = LauncherViewModel.onChannelsLoaded(this.viewModel, (List)input);
         break;
      case 10:
         result = LauncherViewModel.onPermissionChanged(this.viewModel, (Boolean)input);
         break;
      case 11:
         result = LauncherViewModel.onConfigError(this.viewModel, (Throwable)input);
         break;
      case 12:
         result = LauncherViewModel.onScreenSourceChanged(this.viewModel, (ILauncherScreenRepository.ScreenSource)input);
         break;
      case 13:
         result = LauncherViewModel.onPreRollError(this.viewModel, (Throwable)input);
         break;
      case 14:
         result = LauncherViewModel.onSubscriptionError(this.viewModel, (Throwable)input);
         break;
      case 15:
         result = LauncherViewModel.onSubscribeError(this.viewModel, (Throwable)input);
         break;
      case 16:
         result = LauncherViewModel.onChannelSubscribed(this.viewModel, (MemberXChannelSubscriptionBean)input);
         break;
      case 17:
         result = LauncherViewModel.onChannelSubscribeError(this.viewModel, (Throwable)input);
         break;
      default:
         // A new case at 19 or above would take values from this default and be cast to
         // PreRollConfigBean.
         result = LauncherViewModel.onPreRollConfig(this.viewModel, (PreRollConfigBean)input);
      }

      // The handler's result is returned as is, not replaced by Unit.
      return result;
   }
}
