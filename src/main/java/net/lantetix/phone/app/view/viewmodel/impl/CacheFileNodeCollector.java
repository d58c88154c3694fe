/*
 * Collects a coroutine flow of file nodes and pushes each emitted node into the view model's
 * cacheFileNode holder, so observers of that holder always see the latest node.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel;

public final class CacheFileNodeCollector implements FlowCollector {
    public final CacheFileViewModel viewModel;

    public CacheFileNodeCollector(CacheFileViewModel cacheFileViewModel) {
        this.viewModel = cacheFileViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast requires every emitted value to be an ICacheFileViewModel.FileNode; any other
        // type fails with ClassCastException before the holder changes.
        this.viewModel.getCacheFileNode().setValue((ICacheFileViewModel.FileNode) value);
        return Unit.INSTANCE;
    }
}
