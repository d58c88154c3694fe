package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.repository.repositories.INewsChannelRepository;

// Routes a refresh result or error to the fans news view model, chosen by case index.
public final class FansNewsResultHandler implements Function1 {
   public final int caseIndex;
   public final INewsChannelRepository channelRepository;
   public final FansNewsViewModel viewModel;

   public FansNewsResultHandler(FansNewsViewModel viewModel, INewsChannelRepository channelRepository, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
      this.channelRepository = channelRepository;
   }

   @Override
   public final Object invoke(Object input) {
      Object result;
      // Index 0 handles a refresh that yields an Integer, and any other value a refresh error.
      // Both use the channel repository fixed at construction, not one looked up per call.
      switch(this.caseIndex) {
      case 0:
         result = FansNewsViewModel.refreshSuccess(this.viewModel, this.channelRepository, (Integer)input);
         break;
      default:
         result = FansNewsViewModel.refreshError(this.viewModel, this.channelRepository, (Throwable)input);
      }

      return result;
   }
}
