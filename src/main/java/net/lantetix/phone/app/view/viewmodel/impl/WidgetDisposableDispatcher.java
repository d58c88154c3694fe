package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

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
      Object result;
      // Index 0 shows week loading, 1 horoscope loading and any other value invoice loading. Each
      // gets the confirmed flag fixed at construction and the Disposable passed in.
      switch(this.caseIndex) {
      case 0:
         result = WidgetViewModel.showWeekLoading(this.confirmed, this.viewModel, (Disposable)input);
         break;
      case 1:
         result = WidgetViewModel.showHoroscopeLoading(this.confirmed, this.viewModel, (Disposable)input);
         break;
      default:
         result = WidgetViewModel.showInvoiceLoading(this.confirmed, this.viewModel, (Disposable)input);
      }

      return result;
   }
}
