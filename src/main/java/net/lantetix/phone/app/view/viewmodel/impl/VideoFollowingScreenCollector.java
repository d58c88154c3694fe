/*
 * Shows each emitted list as the video-type selection screen of VideoFollowingViewModel, replacing
 * whatever the screen held.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.FollowingScreen;

public final class VideoFollowingScreenCollector implements FlowCollector {
    public final VideoFollowingViewModel viewModel;

    public VideoFollowingScreenCollector(VideoFollowingViewModel videoFollowingViewModel) {
        this.viewModel = videoFollowingViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        // The list is passed as it is, so an empty list still yields a selection screen.
        this.viewModel.getScreen().setValue(new FollowingScreen.SelectVideoType(list));
        return Unit.INSTANCE;
    }
}
