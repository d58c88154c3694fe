/*
 * Re-runs the LiveListScreen composable when its recompose scope restarts. The constructor
 * captures the frame view model, the activity result launcher, the fullscreen flow and the
 * caller's changed mask, and each invoke from the Compose runtime passes them back with a new
 * Composer.
 */
package app.video.compose2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel;
import net.lantetix.phone.compose.ui.video.LiveContentListScreenKt;

public final class LiveListScreenLambda implements Function2 {
    public final IVideoFrameViewModel frameViewModel;
    public final ActivityResultLauncher launcher;
    public final Flow isFullscreen;
    public final int changed;

    public LiveListScreenLambda(IVideoFrameViewModel iVideoFrameViewModel, ActivityResultLauncher activityResultLauncher, Flow isFullscreen, int changed) {
        this.frameViewModel = iVideoFrameViewModel;
        this.launcher = activityResultLauncher;
        this.isFullscreen = isFullscreen;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Setting bit 0 of the captured mask makes the composable run instead of skipping, and
        // updateChangedFlags adapts the other bits for a restarted call. The second invoke
        // argument is never read.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        LiveContentListScreenKt.LiveListScreen(this.frameViewModel, this.launcher, this.isFullscreen, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
