/*
 * Re-invokes, by kind, either one of five CommonButton size variants or
 * ScrollableVideoInfoContent, with arguments captured at construction. The content, shape, border
 * and colors fields are typed as Object so one set of fields can serve both call shapes. The first
 * constructor stores text, Shape, BorderStroke and ButtonColors. The second stores a VideoContent,
 * a ScrollState and two Function1 callbacks in the same slots and fixes kind to 5. invoke loads
 * the shared fields once, then each branch casts them back to the types its composable expects.
 */
package app.lorrefen.compose;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.ScrollState;
import androidx.compose.material.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.ui.CommonButtonKt;
import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

public final class CommonButtonContent implements Function2 {

    /**
     * Values 0 to 4 pick the CommonButton variants XL, XS, S, XL2Line and M in that order; 5, and
     * any other value above 4 or below 0, falls to the video info branch.
     */
    public final int kind;
    /**
     * Holds a String for kinds 0 to 4 and a VideoContent for the video branch; each branch casts
     * it, so a value of the wrong type fails with a ClassCastException on invoke.
     */
    public final Object content;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean fullWidth;
    /**
     * Holds a Shape for the button variants, or the ScrollState given to the second constructor.
     */
    public final Object shape;
    /**
     * Holds a BorderStroke for the buttons, or the first Function1 callback of the video branch.
     */
    public final Object border;
    public final float elevation;
    /**
     * Holds ButtonColors for the buttons, or the second Function1 callback of the video branch.
     */
    public final Object colors;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Callers must pass a kind from 0 to 4; a larger or negative kind routes the String content
     * into the VideoContent cast of the default branch.
     */
    public CommonButtonContent(String text, boolean enabled, Function0 onClick, Modifier modifier, boolean fullWidth, Shape shape, BorderStroke border, float elevation, ButtonColors colors, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.content = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.fullWidth = fullWidth;
        this.shape = shape;
        this.border = border;
        this.elevation = elevation;
        this.colors = colors;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets kind to 5, which no numbered case matches, so invoke always takes the default branch.
     * The parameters named border and colors are callbacks here, and modifier comes second and
     * onClick near the end, unlike in the first constructor.
     */
    public CommonButtonContent(VideoContentListState.VideoContent videoContent, Modifier modifier, ScrollState scrollState, boolean enabled, float elevation, boolean fullWidth, Function1 border, Function1 colors, Function0 onClick, int changedFlags, int defaultFlags) {
        this.kind = 5;

        this.content = videoContent;
        this.modifier = modifier;
        this.shape = scrollState;
        this.enabled = enabled;
        this.elevation = elevation;
        this.fullWidth = fullWidth;
        this.border = border;
        this.colors = colors;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Loaded before the switch because every branch sets its lowest bit and passes it through
        // updateChangedFlags.
        int changed = this.changedFlags;
        Object colors = this.colors;
        Object border = this.border;
        Object shape = this.shape;
        Object content = this.content;
        switch (this.kind) {
            case 0: {
                String text = (String) content;
                boolean enabled = this.enabled;
                Function0 onClick = this.onClick;
                Modifier modifier = this.modifier;
                boolean fullWidth = this.fullWidth;
                // A null field passes these casts, so a button built with a null shape, border or
                // colors hands null on to the composable.
                Shape shape2 = (Shape) shape;
                BorderStroke borderStroke = (BorderStroke) border;
                float elevation = this.elevation;
                ButtonColors buttonColors = (ButtonColors) colors;
                int flags = this.defaultFlags;
                Composer composer = (Composer) composerArg;
                // Arguments follow the first constructor's order, with the composer, the
                // normalized changed mask and the stored default mask appended.
                CommonButtonKt.CommonButtonXL_gMrHQkA(text, enabled, onClick, modifier, fullWidth, shape2, borderStroke, elevation, buttonColors, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
                return Unit.INSTANCE;
            }
            case 1: {
                String text = (String) content;
                boolean enabled = this.enabled;
                Function0 onClick = this.onClick;
                Modifier modifier = this.modifier;
                boolean fullWidth = this.fullWidth;
                Shape shape2 = (Shape) shape;
                BorderStroke borderStroke = (BorderStroke) border;
                float elevation = this.elevation;
                ButtonColors buttonColors = (ButtonColors) colors;
                int flags = this.defaultFlags;
                Composer composer = (Composer) composerArg;
                CommonButtonKt.CommonButtonXS_gMrHQkA(text, enabled, onClick, modifier, fullWidth, shape2, borderStroke, elevation, buttonColors, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) content;
                boolean enabled = this.enabled;
                Function0 onClick = this.onClick;
                Modifier modifier = this.modifier;
                boolean fullWidth = this.fullWidth;
                Shape shape2 = (Shape) shape;
                BorderStroke borderStroke = (BorderStroke) border;
                float elevation = this.elevation;
                ButtonColors buttonColors = (ButtonColors) colors;
                int flags = this.defaultFlags;
                Composer composer = (Composer) composerArg;
                CommonButtonKt.CommonButtonS_gMrHQkA(text, enabled, onClick, modifier, fullWidth, shape2, borderStroke, elevation, buttonColors, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
                return Unit.INSTANCE;
            }
            case 3: {
                String text = (String) content;
                boolean enabled = this.enabled;
                Function0 onClick = this.onClick;
                Modifier modifier = this.modifier;
                boolean fullWidth = this.fullWidth;
                Shape shape2 = (Shape) shape;
                BorderStroke borderStroke = (BorderStroke) border;
                float elevation = this.elevation;
                ButtonColors buttonColors = (ButtonColors) colors;
                int flags = this.defaultFlags;
                Composer composer = (Composer) composerArg;
                CommonButtonKt.CommonButtonXL2Line_gMrHQkA(text, enabled, onClick, modifier, fullWidth, shape2, borderStroke, elevation, buttonColors, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
                return Unit.INSTANCE;
            }
            case 4: {
                String text = (String) content;
                boolean enabled = this.enabled;
                Function0 onClick = this.onClick;
                Modifier modifier = this.modifier;
                boolean fullWidth = this.fullWidth;
                Shape shape2 = (Shape) shape;
                BorderStroke borderStroke = (BorderStroke) border;
                float elevation = this.elevation;
                ButtonColors buttonColors = (ButtonColors) colors;
                int flags = this.defaultFlags;
                Composer composer = (Composer) composerArg;
                CommonButtonKt.CommonButtonM_gMrHQkA(text, enabled, onClick, modifier, fullWidth, shape2, borderStroke, elevation, buttonColors, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
                return Unit.INSTANCE;
            }
            default: {
                VideoContentListState.VideoContent videoContent = (VideoContentListState.VideoContent) content;
                Modifier modifier = this.modifier;
                // In this branch the shape slot carries the ScrollState, and border and colors
                // carry Function1 values, matching what the second constructor stored.
                ScrollState scrollState = (ScrollState) shape;
                boolean enabled = this.enabled;
                float elevation = this.elevation;
                boolean fullWidth = this.fullWidth;
                Function1 borderStroke = (Function1) border;
                Function1 buttonColors = (Function1) colors;
                Function0 onClick = this.onClick;
                int flags = this.defaultFlags;
                Composer composer = (Composer) composerArg;
                // Unlike the button branches, modifier is second and onClick ninth here, matching
                // the parameter order of ScrollableVideoInfoContent.
                VideoOverlayScreenKt.ScrollableVideoInfoContent(videoContent, modifier, scrollState, enabled, elevation, fullWidth, borderStroke, buttonColors, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
                return Unit.INSTANCE;
            }
        }
    }
}
