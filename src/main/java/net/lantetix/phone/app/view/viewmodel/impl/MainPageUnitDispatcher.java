/*
 * Serves as one callback type for several main page view model steps. Index 0 asks the main page
 * repository, read through getValue, to set itself up and returns its result. Every other index
 * refreshes the loading dialog status and returns Unit, so indexes 1, 2 and above behave alike.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.repository.repositories.IMainPageRepository;

// Case 0 sets up the main page repository; other cases refresh the loading dialog state.
public final class MainPageUnitDispatcher implements Function1 {
   public final int caseIndex;
   public final MainPageViewModel viewModel;

   public MainPageUnitDispatcher(MainPageViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object input) {
      Object result;
      // Case 0 returns what setUpRepo returns, not Unit.
      switch(this.caseIndex) {
      case 0:
         // The input is ignored in every case, and getValue yields the repository cast to
         // IMainPageRepository.
         result = ((IMainPageRepository)this.viewModel.mainPageRepository.getValue()).setUpRepo();
         break;
      case 1:
         this.viewModel.updateLoadingDialogStatus();
         result = Unit.INSTANCE;
         break;
      case 2:
         this.viewModel.updateLoadingDialogStatus();
         result = Unit.INSTANCE;
         break;
      default:
         this.viewModel.updateLoadingDialogStatus();
         result = Unit.INSTANCE;
      }

      return result;
   }
}
