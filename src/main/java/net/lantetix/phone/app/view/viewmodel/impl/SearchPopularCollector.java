/*
 * Feeds flow emissions into the search pager view model, and the collector's fixed case index
 * decides how each value is cast and where it is stored. Each emission is handled at once and
 * returns Unit, so the collector never suspends.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.PopularSearchBean;

// Case 0 collects popular search data, any other case collects autocomplete suggestions.
public final class SearchPopularCollector implements FlowCollector {
   public final int caseIndex;
   public final SearchPagerViewModel viewModel;

   public SearchPopularCollector(SearchPagerViewModel viewModel, int caseIndex) {
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      Object result;
      PopularSearchBean popularSearch;
      switch(this.caseIndex) {
      case 0:
         popularSearch = (PopularSearchBean)value;
         // The whole bean goes into the app data, and only its keywords go into the view model's
         // live value.
         this.viewModel.appDataDelegate.getValue().setPopularSearchBean(popularSearch);
         this.viewModel.getPopularKeywords().setValue(popularSearch.getKeywords());
         result = Unit.INSTANCE;
         break;
      default:
         this.viewModel.getSearchAutocompleteList()
            .setValue((List)value);
         result = Unit.INSTANCE;
      }

      return result;
   }
}
