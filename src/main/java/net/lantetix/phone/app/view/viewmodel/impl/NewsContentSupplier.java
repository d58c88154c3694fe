package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function0;

// Supplies one of the news content view model's injection parameters, chosen by case index.
public final class NewsContentSupplier implements Function0 {
   public final int caseIndex;
   public final NewsContentViewModel viewModel;

   public NewsContentSupplier(NewsContentViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      Object result;
      // Indexes 0 to 3 supply the news API, hitPv API, bookmark repository and comment API
      // parameters. Any other value supplies the mood repository parameters. Each is computed on
      // every call.
      switch(this.caseIndex) {
      case 0:
         result = NewsContentViewModel.newsApiModelParams(this.viewModel);
         break;
      case 1:
         result = NewsContentViewModel.hitPvApiModelParams(this.viewModel);
         break;
      case 2:
         result = NewsContentViewModel.bookmarkRepositoryParams(this.viewModel);
         break;
      case 3:
         result = NewsContentViewModel.commentApiModelParams(this.viewModel);
         break;
      default:
         result = NewsContentViewModel.moodApiRepositoryParams(this.viewModel);
      }

      return result;
   }
}
