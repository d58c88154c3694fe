/*
 * One Function2 class serves two different composables, chosen by a branch code fixed by the
 * constructor that built it. The first constructor stores a mood row and a click callback and
 * replays MoodIconItem; the second stores toolbar info and a colour filter and replays
 * VideoContentToolbarIcon. Both reuse the same untyped fields, so which cast is valid depends
 * entirely on the branch value.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.video.MoodSelectorKt;
import net.lantetix.phone.compose.ui.video.VideoContentToolbarKt;
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow;

public final class MoodOrToolbarContent implements Function2 {

    // 0: mood icon item, 1: toolbar icon
    public final int branch;
    /**
     * Passed straight through as the index argument of whichever composable the branch selects.
     */
    public final int iconIndex;
    /**
     * Holds a MoodItemRow when branch is 0 and a ToolbarInfo when branch is 1; casting it the
     * other way fails at run time.
     */
    public final Object payload;
    /**
     * Carries includeItemBg on branch 0 and hasSocialToolbar on branch 1.
     */
    public final boolean flag;
    public final Modifier modifier;
    /**
     * The click callback (Function1) on branch 0, the ColorFilter on branch 1.
     */
    public final Object extra;
    /**
     * Stored changed flags; each replay sets the lowest bit and passes the result through
     * updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Default mask, forwarded unchanged to either composable.
     */
    public final int defaultMask;

    /**
     * Mood-item form: sets branch 0 and fills the shared fields so that invoke casts payload to
     * MoodItemRow and extra to Function1.
     */
    public MoodOrToolbarContent(MoodItemRow row, int iconIndex, boolean includeItemBg, Modifier modifier, Function1 onClick, int changedFlags, int defaultMask) {
        this.branch = 0;
        this.payload = row;
        this.iconIndex = iconIndex;
        this.flag = includeItemBg;
        this.modifier = modifier;
        this.extra = onClick;
        this.changedFlags = changedFlags;
        this.defaultMask = defaultMask;
    }

    /**
     * Toolbar-icon form: sets branch 1, so invoke casts payload to ToolbarInfo and extra to
     * ColorFilter.
     */
    public MoodOrToolbarContent(int iconIndex, Dimens.VideoContentToolbar.ToolbarInfo toolbarInfo, Modifier modifier, ColorFilter colorFilter, boolean hasSocialToolbar, int changedFlags, int defaultMask) {
        this.branch = 1;
        this.iconIndex = iconIndex;
        this.payload = toolbarInfo;
        this.modifier = modifier;
        this.extra = colorFilter;
        this.flag = hasSocialToolbar;
        this.changedFlags = changedFlags;
        this.defaultMask = defaultMask;
    }

    /**
     * Both cases do the same thing; branch is only ever 0 or 1 from the two constructors, so the
     * null return below is not reached by objects built here.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch(this.branch){
            case 0: {
                this.invoke((Composer) composer, ((Integer) changed).intValue());
                return Unit.INSTANCE;
            }
            case 1: {
                this.invoke((Composer) composer, ((Integer) changed).intValue());
                return Unit.INSTANCE;
            }
        }
        return null;
    }

    /**
     * The int argument is ignored in favour of the stored flags; with branch 1, for example, it
     * calls VideoContentToolbarIcon(iconIndex, toolbarInfo, modifier, colorFilter,
     * hasSocialToolbar, …).
     */
    public final void invoke(Composer composer, int changed) {
        Object extraValue;
        Object payloadValue;
        switch(this.branch){
            case 1: {
                payloadValue = (Dimens.VideoContentToolbar.ToolbarInfo)this.payload;
                extraValue = (ColorFilter)this.extra;
                VideoContentToolbarKt.VideoContentToolbarIcon(this.iconIndex, (Dimens.VideoContentToolbar.ToolbarInfo)payloadValue, this.modifier, (ColorFilter)extraValue, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultMask);
                break;
            }
            case 0: {
                payloadValue = (MoodItemRow)this.payload;
                extraValue = (Function1)this.extra;
                MoodSelectorKt.MoodIconItem((MoodItemRow)payloadValue, this.iconIndex, this.flag, this.modifier, (Function1)extraValue, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultMask);
                break;
            }
        }
    }

}
