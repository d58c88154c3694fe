package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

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
      Object result;
      // Index 0 applies weekly weather, 1 logs a weather error, 2 reloads the news list with an
      // Integer, 3 reloads it after an error, and any other value sets weather from city
      // selection.
      switch(this.caseIndex) {
      case 0:
         result = SingleChannelViewModel.applyWeekWeather(this.viewModel, (List)input);
         break;
      case 1:
         result = SingleChannelViewModel.logWeatherError(this.viewModel, (Throwable)input);
         break;
      case 2:
         result = SingleChannelViewModel.reloadNewsList(this.viewModel, (Integer)input);
         break;
      case 3:
         result = SingleChannelViewModel.reloadNewsListOnError(this.viewModel, (Throwable)input);
         break;
      default:
         result = SingleChannelViewModel.setWeekWeatherFromCitySelect(this.viewModel, (List)input);
      }

      return result;
   }
}
