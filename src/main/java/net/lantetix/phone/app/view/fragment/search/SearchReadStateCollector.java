/*
 * Collects read-state changes from a flow and redraws every row of the search list adapter, but
 * only when the change's kind matches the page the fragment shows. It returns Unit so the flow
 * keeps collecting.
 */
package net.lantetix.phone.app.view.fragment.search;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

// 已讀狀態變更時，只在對應的頁面刷新列表
public final class SearchReadStateCollector implements FlowCollector {
   public final SearchListFragment fragment;

   @Override
   public final Object emit(Object o, Continuation $completion) {
      PLInvalidHaveRead value = (PLInvalidHaveRead) o;
      // Page 0 reacts to kinds 0 and 1, and page 1 reacts to kind 2. For example, kind 2 on page 0
      // is ignored, and no other page index ever refreshes.
      if (fragment.pageIndex == 0 && (value.getKind() == 0 || value.getKind() == 1) || fragment.pageIndex == 1 && value.getKind() == 2) {
         SearchListFragment.SearchListAdapter it = fragment.adapter;
         // Before the adapter exists it is null, and the change is dropped without a redraw.
         if (it != null) {
            RecyclerViewExtensionsKtKt.notifyAllItemsChanged(it, value);
         }
      }

      return Unit.INSTANCE;
   }

   public SearchReadStateCollector(SearchListFragment fragment) {
      this.fragment = fragment;
   }
}
