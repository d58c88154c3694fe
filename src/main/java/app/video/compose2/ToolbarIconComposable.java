/*
 * Replays one of two icon-with-text composables with stored arguments. To let one class hold
 * either form, the icon info field is typed as the shared ToolbarInfo, and the text or color
 * filter field is typed as Object. Each constructor fixes $mode together with the concrete types
 * it stores, and invoke downcasts by mode, so the mode and the stored types must stay in step.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.video.VideoContentToolbarKt;

public final class ToolbarIconComposable implements Function2 {
    // 0 draws a VideoToolbarIconP with its text, 1 a VideoToolbarIconL with a color filter
    public final int $mode;
    public final int $icon;
    /**
     * Holds a VideoToolbarIconP in mode 0 and a VideoToolbarIconL in mode 1.
     */
    public final Dimens.VideoContentToolbar.ToolbarInfo $this_ToolbarIcon;
    public final String $contentDes;
    public final Modifier $modifier;
    public final boolean $enabled;
    /**
     * Holds a String in mode 0 and a ColorFilter in mode 1.
     */
    public final Object $iconTextOrColorFilter;
    public final int $$changed;
    public final int $extra;

    /**
     * Mode 1 form, with enabled before colorFilter as in VideoContentToolbarIconWithTextL. The mode 0 form puts
     * iconText before enabled, as VideoContentToolbarIconWithTextP does.
     */
    public ToolbarIconComposable(int icon, Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconL toolbarIcon, String contentDes, Modifier modifier, boolean enabled, ColorFilter colorFilter, int changed, int extra) {
        this.$mode = 1;
        this.$icon = icon;
        this.$this_ToolbarIcon = toolbarIcon;
        this.$contentDes = contentDes;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$iconTextOrColorFilter = colorFilter;
        this.$$changed = changed;
        this.$extra = extra;
    }

    /**
     * Sets mode 0, so invoke casts the icon info to VideoToolbarIconP and the Object field to
     * String.
     */
    public ToolbarIconComposable(int icon, Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconP toolbarIcon, String contentDes, Modifier modifier, String iconText, boolean enabled, int changed, int extra) {
        this.$mode = 0;
        this.$icon = icon;
        this.$this_ToolbarIcon = toolbarIcon;
        this.$contentDes = contentDes;
        this.$modifier = modifier;
        this.$iconTextOrColorFilter = iconText;
        this.$enabled = enabled;
        this.$$changed = changed;
        this.$extra = extra;
    }

    /**
     * The incoming changed argument is ignored, and the stored flags are passed with the lowest
     * bit set. Every mode other than 0 takes the default branch.
     */
    public final void invoke(Composer composer, int changed) {
        switch (this.$mode) {
            case 0:
                VideoContentToolbarKt.VideoContentToolbarIconWithTextP(this.$icon, (Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconP) this.$this_ToolbarIcon, this.$contentDes, this.$modifier, (String) this.$iconTextOrColorFilter, this.$enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$extra);
                break;
            default:
                VideoContentToolbarKt.VideoContentToolbarIconWithTextL(this.$icon, (Dimens.VideoContentToolbar.ToolbarInfo.VideoToolbarIconL) this.$this_ToolbarIcon, this.$contentDes, this.$modifier, this.$enabled, (ColorFilter) this.$iconTextOrColorFilter, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$extra);
                break;
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The second argument must be an Integer, or the cast throws ClassCastException.
        this.invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }
}
