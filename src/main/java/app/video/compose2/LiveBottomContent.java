/*
 * Re-runs one of two bottom-area composables when Compose restarts this scope: variant 0 calls
 * LiveBottomButton with content as a LiveBottomBox, and any other variant calls
 * ScrollContentBottomGradientOverlay with content as a State. The fields are set once at
 * construction and replayed unchanged on each invocation. The composer arrives as the first invoke
 * argument. The second argument is ignored, and the stored changed mask is used in its place.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.LiveBottomBox;
import net.lantetix.phone.compose.ui.video.LiveBottomButtonKt;
import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

/**
 * Restart callback for the live bottom button (variant 0) or the bottom gradient overlay (other variants).
 */
public final class LiveBottomContent implements Function2 {

    /**
     * Chooses the target composable: 0 selects the button and every other value the gradient
     * overlay. It also decides which type content is cast to in invoke.
     */
    public final int variant;
    /**
     * Typed as Object because its runtime type depends on variant; a value that doesn't match the
     * variant fails with ClassCastException in invoke.
     */
    public final Object content;
    public final Modifier modifier;
    public final int changed, defaults;

    public LiveBottomContent(Object content, Modifier modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {

        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;

                LiveBottomButtonKt.LiveBottomButton(
                        (LiveBottomBox) this.content,
                        this.modifier,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        this.defaults
                );
                break;

            default: {

                    State state = (State) this.content;
                    Modifier modifier = this.modifier;
                    Composer overlayComposer = (Composer) composerArg;
                    VideoOverlayScreenKt.ScrollContentBottomGradientOverlay(
                            state,
                            modifier,
                            overlayComposer,
                            RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                            this.defaults
                    );
                    break;
            }
        }


        return Unit.INSTANCE;
    }
}
