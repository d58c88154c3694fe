/*
 * Collects PLInvalidHaveRead values from a coroutine flow and, for each one, asks the shared
 * extension to refresh every item of the held CoverageVerticalAdapter.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.RecyclerViewExtensionsKtKt;
import net.lantetix.phone.widget.recyclerview.adapter.CoverageVerticalAdapter;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

public final class CoverageRefreshCollector implements FlowCollector {
    public final CoverageVerticalAdapter adapter;

    public CoverageRefreshCollector(CoverageVerticalAdapter coverageVerticalAdapter) {
        this.adapter = coverageVerticalAdapter;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // The cast assumes the flow emits only PLInvalidHaveRead, and any other value throws
        // ClassCastException; emit returns Unit at once without suspending.
        PLInvalidHaveRead read = (PLInvalidHaveRead) value;
        RecyclerViewExtensionsKtKt.notifyAllItemsChanged(this.adapter, read);
        return Unit.INSTANCE;
    }
}
