package net.lantetix.phone.app.view.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class VideoFollowingFunction
implements Function0 {
    public final int mode;
    public final VideoFollowingFragment fragment;

    public VideoFollowingFunction(int mode, VideoFollowingFragment videoFollowingFragment) {
        this.mode = mode;
        this.fragment = videoFollowingFragment;
    }

    @Override
    public final Object invoke() {
        // Mode 0 returns Koin parameters holding the fragment. Any other mode re-evaluates
        // which screen to show and returns Unit.
        switch (this.mode) {
            default: {
                this.fragment.getVideoFollowingViewModel().determineScreenByConditions();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        return ParametersHolderKt.parametersOf(this.fragment);
    }
}
