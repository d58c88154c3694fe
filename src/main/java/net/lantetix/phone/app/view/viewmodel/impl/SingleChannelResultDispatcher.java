/*
 * Handles weather and news callbacks for the single channel view model, and the case index fixed
 * at construction picks the branch. Weather results land in the repository's week weather bean and
 * weather errors are logged. Indexes 2 and 3 both request a fresh news list into the repo result.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.common.adapterdata.AdapterData;
import net.lantetix.phone.common.adapterdata.AdapterDataListBean;

// Routes a callback to one of the single channel view model's handlers, chosen by case index.
public final class SingleChannelResultDispatcher implements Function1 {
   public final int caseIndex;
   public final SingleChannelViewModel viewModel;

   public SingleChannelResultDispatcher(SingleChannelViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object input) {
      switch(this.caseIndex) {
      case 0: {
         List list = (List)input;
         AdapterDataListBean current = this.viewModel.getRepository().getWeekWeatherBean();
         // Same data only needs a style refresh.
         if (current != null && list.equals(current.getBean())) {
            this.viewModel.getWeatherStyleRefresh().call();
         } else {
            this.viewModel.getRepository().setWeekWeatherBean(new AdapterDataListBean(AdapterData.TYPE_WEATHER, list));
         }
         break;
      }
      case 1:
         this.viewModel.etLog.e("[refreshWeather] fail: " + ((Throwable)input).getMessage());
         break;
      case 2:
      case 3:
         this.viewModel.getRepoResult().setValue(this.viewModel.getRepository().requestNewsList(null));
         break;
      default:
         // Any index from 4 up stores the list without the equality check.
         this.viewModel.getRepository().setWeekWeatherBean(new AdapterDataListBean(AdapterData.TYPE_WEATHER, (List)input));
      }

      return Unit.INSTANCE;
   }
}
