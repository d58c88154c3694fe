/*
 * Acts as a one-argument callback that feeds launcher load results into the view model and moves
 * its load stage on. The stages chain from api list to app config, then menu list, then finished.
 * Each case records its data before moving the stage on, and passes the label and requestor fixed
 * at construction to every stage change.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.ApiListBean;
import net.lantetix.phone.app.model.data.bean.ConfigBean;
import net.lantetix.phone.module.ApiLogger;

// Routes a loaded config or list to the launcher view model, chosen by case index.
public final class LauncherConfigDispatcher implements Function1 {
   public final int caseIndex;
   public final String label;
   public final ApiLogger.Requestor requestor;
   public final LauncherViewModel viewModel;

   public LauncherConfigDispatcher(LauncherViewModel viewModel, String label, ApiLogger.Requestor requestor, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
      this.label = label;
      this.requestor = requestor;
   }

   @Override
   public final Object invoke(Object input) {
      switch(this.caseIndex) {
      case 0: {
         // Case 0 takes a ConfigBean, and its two launcher URLs are read after the stage moves to
         // MenuList.
         ConfigBean config = (ConfigBean)input;
         this.viewModel.updateAppConfig(config);
         this.viewModel.gotoLoadStage(this.label, this.requestor, LauncherViewModel.LoadStage.MenuList);
         this.viewModel.requestRemoteScreen(config.getLauncherBgUrl(), config.getLauncherImgUrl());
         break;
      }
      case 1:
         // Case 1 takes the menu List and ends the load.
         this.viewModel.updateMenuList((List)input);
         this.viewModel.gotoLoadStage(this.label, this.requestor, LauncherViewModel.LoadStage.Finished);
         break;
      default:
         // Any index other than 0 or 1 is treated as the api list result.
         this.viewModel.updateApiList((ApiListBean)input);
         this.viewModel.gotoLoadStage(this.label, this.requestor, LauncherViewModel.LoadStage.AppConfig);
         // The side requests start once per successful api list load.
         this.viewModel.syncMemberInfo(this.label);
         this.viewModel.getPetMemberKeyExtend(this.label);
         this.viewModel.requestPreRollConfig(this.label);
         this.viewModel.checkLiveState();
         this.viewModel.requestAdVideoInfo();
      }

      return Unit.INSTANCE;
   }
}
