package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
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
      // Index 0 follows a refresh that deleted rows, any other value a failed deletion; either way
      // a new paged list is requested from the channel repository fixed at construction.
      this.viewModel.getRepoResult().setValue(this.channelRepository.requestNewsList(null));

      return Unit.INSTANCE;
   }
}
