package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import net.lantetix.phone.common.adapterdata.AdapterData;

// Routes a subscription callback to one of the widget view model's loading handlers, chosen by case index.
public final class WidgetDisposableDispatcher implements Function1 {
   public final int caseIndex;
   public final boolean confirmed;
   public final WidgetViewModel viewModel;

   public WidgetDisposableDispatcher(boolean confirmed, WidgetViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.confirmed = confirmed;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object input) {
      // Index 0 marks the week weather widget (80) loading, 1 the horoscope widget (132) and any
      // other value the invoice widget (131). The list is rebuilt only when the confirmed flag
      // fixed at construction is set and the widget is already in the list.
      int type;
      switch(this.caseIndex) {
      case 0:
         type = AdapterData.TYPE_WEATHER;
         break;
      case 1:
         type = AdapterData.TYPE_WIDGET_HOROSCOPE;
         break;
      default:
         type = AdapterData.TYPE_WIDGET_INVOICE;
      }
      if (this.confirmed && this.viewModel.setWidgetLoading(type)) {
         this.viewModel.updateMainList();
      }

      return Unit.INSTANCE;
   }
}
