/*
 * Renders the save button of the following favorite-video screen as a composable lambda that
 * Compose calls with a Composer and change flags. It resolves the label, four colors and a bottom
 * margin from resources, and derives the button's selection flag from the screen state's selected
 * list. The click action is cached in the composer's remembered slot and rebuilt only when the
 * save callback or the state object changes, so recompositions reuse one instance.
 */
package app.lorrefen.compose;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.ButtonColors;
import androidx.compose.material.ButtonDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.action.FollowingVideoSaveAction;
import net.lantetix.phone.R;
import net.lantetix.phone.app.view.viewmodel.IFavoriteVideoTypeViewModelKt;
import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.CommonButtonKt;
import net.lantetix.phone.compose.ui.FollowingFavoriteVideoScreenKt;

public final class FollowingSaveButtonContent implements Function2 {
    /**
     * Callback the click action hands on; kept so the remembered action can be rebuilt when it
     * changes.
     */
    public final Function1 onSave;
    /**
     * Screen state read on every invocation to compute the selection flag, and also captured by
     * the click action.
     */
    public final State screenState;

    public FollowingSaveButtonContent(State screenState, Function1 onSave) {
        this.onSave = onSave;
        this.screenState = screenState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        // Skip recomposition when nothing relevant changed.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // A trace event starts only while tracing is active, and the end call below uses the
            // same guard, so starts and ends stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2044528621, changedFlags, -1, "net.lantetix.phone.compose.ui.FollowingFavoriteVideoScreen.<anonymous>.<anonymous> (FollowingFavoriteVideoScreen.kt:113)");
            }
            String saveLabel = StringResources_androidKt.stringResource(R.string.video_following_save_button, composer, 6);
            ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
            long contentColor = ColorResources_androidKt.colorResource(R.color.common_wh, composer, 6);
            long disabledContentColor = ColorResources_androidKt.colorResource(R.color.force_wh, composer, 6);
            long backgroundColor = ColorResources_androidKt.colorResource(R.color.common_brand, composer, 6);
            long disabledBackgroundColor = ColorResources_androidKt.colorResource(R.color.common_brand_medium, composer, 6);
            // Arguments follow Material's order: brand as background, common white as content,
            // then medium brand and force white as the disabled background and content.
            ButtonColors buttonColors = buttonDefaults.buttonColors_ro_MJ88(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor, composer, ButtonDefaults.$stable << 12, 0);
            Modifier.Companion companion = Modifier.Companion;
            float bottomBtnMargin = Dimens.VideoFollowingFavoriteVideoPage.INSTANCE.getBottomBtnMargin_D9Ej5fM();
            Modifier modifier = PaddingKt.padding_3ABfNKs(companion, bottomBtnMargin);
            State state = this.screenState;
            // True once the selected list holds at least one item: one selected video gives true,
            // an empty list gives false.
            boolean hasSelection = !IFavoriteVideoTypeViewModelKt.getSelectedList(FollowingFavoriteVideoScreenKt._access$FollowingFavoriteVideoScreen$lambda$0(state)).isEmpty();
            // The replace group keeps the remembered slot at a stable position; endReplaceGroup
            // has to follow before the button call.
            composer.startReplaceGroup(335374102);
            Function1 saveCallback = this.onSave;
            // The non-short-circuit OR runs both changed checks, so each records its current value
            // in the composer even when the first already reports a change.
            boolean changed = composer.changed(saveCallback) | composer.changed(state);
            Object onClick = composer.rememberedValue();
            // The empty sentinel means nothing is remembered yet, as on first composition.
            if (changed || onClick == Composer.Companion.getEmpty()) {
                onClick = new FollowingVideoSaveAction(22, saveCallback, state);
                composer.updateRememberedValue(onClick);
            }
            composer.endReplaceGroup();
            // Label, the cached click action, the padded modifier, the selection flag and the
            // colors go to the shared button composable.
            CommonButtonKt.CommonButtonM_gMrHQkA(saveLabel, true, (Function0) onClick, modifier, hasSelection, null, null, 0.0f, buttonColors, composer, 3120, 224);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
