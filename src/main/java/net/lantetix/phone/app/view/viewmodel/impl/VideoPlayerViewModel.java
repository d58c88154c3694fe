/*
 * Holds the video player's UI state in a ViewModel so it outlives the screen's recreation. Each
 * LiveData is a public final field and is also returned by its interface getter, so both routes
 * give the same instance. The orientation manager is the one mutable reference and stays null
 * until setOrientationManager is called.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;

import net.lantetix.module.common.utils.SingleCallLiveData;
import net.lantetix.module.player.orientation.IOrientationManager;
import net.lantetix.phone.app.view.viewmodel.IVideoPlayerViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoPlayerViewModel extends ViewModel implements IVideoPlayerViewModel {
    /**
     * Uses SingleCallLiveData rather than MutableLiveData, unlike every other stream here.
     */
    @NotNull
    public final SingleCallLiveData backToPortrait = new SingleCallLiveData();

    @NotNull
    public final MutableLiveData<Boolean> hasPrevBtn = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Boolean> hasNextBtn = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Boolean> danmakuAvailable = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<String> danmakuMessage = new MutableLiveData<>();

    /**
     * Carries Unit, so observers react to the emission itself rather than to a value.
     */
    @NotNull
    public final MutableLiveData<Unit> onVideoError = new MutableLiveData<>();

    /**
     * Public and nullable; callers must null-check before use.
     */
    @Nullable
    public IOrientationManager orientationManager;

    @Override
    @NotNull
    public SingleCallLiveData getBackToPortrait() {
        return backToPortrait;
    }

    @NotNull
    @Override
    public MutableLiveData<Boolean> getHasPrevBtn() {
        return hasPrevBtn;
    }

    @NotNull
    @Override
    public MutableLiveData<Boolean> getHasNextBtn() {
        return hasNextBtn;
    }

    @NotNull
    @Override
    public MutableLiveData<Boolean> getDanmakuAvailable() {
        return danmakuAvailable;
    }

    @NotNull
    @Override
    public MutableLiveData<String> getDanmakuMessage() {
        return danmakuMessage;
    }

    @NotNull
    @Override
    public MutableLiveData<Unit> getOnVideoError() {
        return onVideoError;
    }

    @Nullable
    @Override
    public IOrientationManager getOrientationManager() {
        return orientationManager;
    }

    @Override
    public void setOrientationManager(@Nullable IOrientationManager value) {
        orientationManager = value;
    }
}
