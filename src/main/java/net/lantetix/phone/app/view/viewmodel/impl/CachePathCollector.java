/*
 * Writes each path emitted by a flow into the video tutorial view model's cache-path result,
 * wrapped as CacheSaved, and returns Unit so collection continues.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult;

public final class CachePathCollector implements FlowCollector {
    public final VideoTutorialViewModel viewModel;

    public CachePathCollector(VideoTutorialViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        String path = (String) value;
        // Every emission counts as a saved path, so this collector never sets any other kind of
        // result.
        this.viewModel.getFetchCachePathResult().setValue(new FetchCachePathResult.CacheSaved(path));
        return Unit.INSTANCE;
    }
}
