package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;
import net.lantetix.phone.app.model.data.bean.SingleChannelBean;

// Routes a two-argument callback to one of the widget view model's handlers, chosen by case index.
public final class WidgetResultDispatcher implements Function2 {
   public final int caseIndex;
   public final WidgetViewModel viewModel;

   public WidgetResultDispatcher(WidgetViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Index 0 handles a weather channel result with its error, and any other value goes to the
      // horoscope handler. A wrong argument type for the chosen index fails at the cast.
      switch(this.caseIndex) {
      case 0:
         // The channel is kept only when it came without an error; entry is signalled either way.
         if (second == null) {
            this.viewModel.setWeatherChannel((SingleChannelBean)first);
         }
         this.viewModel.isReadyToEnterWeatherChannel().call();
         return Unit.INSTANCE;
      default:
         return this.viewModel.applyHoroscopeStatus((List)first, (MemberXInfoBean)second);
      }
   }
}
