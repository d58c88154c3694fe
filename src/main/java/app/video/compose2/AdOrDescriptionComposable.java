/*
 * Captures the arguments of one of three composable calls so the call can be replayed later with a
 * Composer supplied at invoke time. The kind field picks the target: 0 draws an image or video ad,
 * 1 a web ad, and any other value a description text, with payload cast to match. Both
 * constructors only copy their arguments, and the description constructor fixes kind to 2, which
 * reaches the default branch. The second argument of invoke is never read, and every branch
 * returns Unit.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.ui.video.AdContentScreenKt;
import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

public final class AdOrDescriptionComposable implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the branch in invoke. Only 0 and 1 have their own cases, so 2 or any other value
     * renders the description.
     */
    public final int kind;
    /**
     * Held as Object because its type depends on kind. invoke throws ClassCastException if it does
     * not match the branch, for example a String with kind 0.
     */
    public final java.lang.Object payload;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean visible;
    /**
     * Passed on as the callee's changed argument after bit 0 is set, so a stored value of 4
     * becomes 5 before updateChangedFlags.
     */
    public final int changedFlags;
    public final int flags;

    /**
     * 建構式
     *
     * @param adData      Ad 資料
     * @param visible      是否可見
     * @param modifier    修飾符
     * @param _changed    $changed 欄位
     * @param _changed1   $changed1 欄位
     */
    public AdOrDescriptionComposable(final net.lantetix.phone.app.model.state.VideoContentListState.Ad adData, final boolean visible, final androidx.compose.ui.Modifier modifier, final int _changed, final int _changed1, int kind) {
        this.kind = kind;
        this.payload = adData;
        this.visible = visible;
        this.modifier = modifier;
        this.changedFlags = _changed;
        this.flags = _changed1;
    }

    /**
     * Its parameter order is description, then modifier, then visible, mirroring the
     * VideoDescriptionText call. The ad constructor puts visible before modifier instead.
     */
    public AdOrDescriptionComposable(final String description, final androidx.compose.ui.Modifier modifier, final boolean visible, final int _changed, final int _changed1) {
        this.kind = 2;
        this.payload = description;
        this.modifier = modifier;
        this.visible = visible;
        this.changedFlags = _changed;
        this.flags = _changed1;
    }

    @Override
    public final java.lang.Object invoke(final java.lang.Object composerArg, final java.lang.Object changedArg) {
        int changedFlags = this.changedFlags;
        java.lang.Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                VideoContentListState.Ad ad = (VideoContentListState.Ad) payload;
                boolean visible = this.visible;
                Modifier modifier = this.modifier;
                int flags = this.flags;
                Composer composer = (Composer) composerArg;
                AdContentScreenKt.ImageVideoAdScreen(ad, visible, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), flags);
                return Unit.INSTANCE;
            }
            case 1: {
                VideoContentListState.WebAd webAd = (VideoContentListState.WebAd) payload;
                boolean visible = this.visible;
                Modifier modifier = this.modifier;
                int flags = this.flags;
                Composer composer = (Composer) composerArg;
                AdContentScreenKt.WebAdScreen(webAd, visible, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), flags);
                return Unit.INSTANCE;
            }
            default: {
                String description = (String) payload;
                Modifier modifier = this.modifier;
                boolean visible = this.visible;
                int flags = this.flags;
                Composer composer = (Composer) composerArg;
                VideoOverlayScreenKt.VideoDescriptionText(description, modifier, visible, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
                        flags);
                return Unit.INSTANCE;
            }
        }
    }
}
