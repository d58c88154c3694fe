package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean;
import net.lantetix.phone.app.view.viewmodel.INewsContentViewModel;

// Routes a news content or bookmark result to the news content view model, chosen by case index.
public final class NewsContentBookmarkDispatcher implements Function1 {
   public final int caseIndex;
   public final long newsId;
   public final NewsContentViewModel viewModel;

   public NewsContentBookmarkDispatcher(NewsContentViewModel viewModel, long newsId, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
      this.newsId = newsId;
   }

   @Override
   public final Object invoke(Object input) {
      // Index 0 handles a failed content request, 1 a bookmark check result and any other value a
      // failed bookmark check, which shows the news as not bookmarked. All get the news id fixed
      // at construction, so one instance serves one news id.
      switch(this.caseIndex) {
      case 0:
         this.viewModel.setNewsContent(this.newsId, INewsContentViewModel.Companion.getErrorNewsContentBean());
         break;
      case 1:
         this.viewModel.setBookmarkBean(this.newsId, (MemberXBookmarkNewsBean)input);
         break;
      default:
         this.viewModel.setBookmarkBean(this.newsId, null);
      }

      return Unit.INSTANCE;
   }
}
