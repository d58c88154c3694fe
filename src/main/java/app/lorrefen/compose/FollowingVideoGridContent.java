/*
 * Supplies the content of a composable that lays out a fixed-column vertical grid of items with
 * even spacing and padding on all sides. On each call it either skips, when the runtime reports
 * nothing changed, or rebuilds the grid. A rebuild reuses a remembered CallbackDispatcher as the
 * grid's item builder for as long as the item list and view model instances stay the same.
 */
package app.lorrefen.compose;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.foundation.lazy.grid.LazyGridDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import callbacks.CallbackDispatcher;
import net.lantetix.phone.app.view.viewmodel.IFavoriteVideoTypeViewModel;
import net.lantetix.phone.compose.theme.CommonMargin;

public final class FollowingVideoGridContent implements Function2 {

    public final float spacing;
    public final int columns;
    public final Modifier modifier;
    public final List items;
    public final IFavoriteVideoTypeViewModel viewModel;

    public FollowingVideoGridContent(float spacing, int columns, Modifier modifier, List items, IFavoriteVideoTypeViewModel vm) {
        this.spacing = spacing;
        this.columns = columns;
        this.modifier = modifier;
        this.items = items;
        this.viewModel = vm;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int changed = ((Number) o2).intValue();

        // The low two bits of changed carry the change state; when they equal 2 and the composer
        // is skipping, the previous output is kept and the else branch skips to the group end.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1869942768, changed, -1, "net.lantetix.phone.compose.ui.VideoGridList.<anonymous> (FollowingFavoriteVideoScreen.kt:137)");
            }
            // Start, end and bottom padding equal spacing, while the top uses the M2 common
            // margin; for a spacing of 8 the grid is inset by 8 on three sides.
            PaddingValues contentPadding = PaddingKt.PaddingValues_a9UjIt4(spacing, CommonMargin.INSTANCE.getM2_D9Ej5fM(), spacing, spacing);
            // GridCells.Fixed requires a positive count, so a columns value of zero or less fails
            // here.
            GridCells.Fixed columns = new GridCells.Fixed(this.columns);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.HorizontalOrVertical horizontalArrangement = arrangement.spacedBy_0680j_4(spacing);
            Arrangement.HorizontalOrVertical verticalArrangement = arrangement.spacedBy_0680j_4(spacing);
            Modifier modifier = this.modifier;
            // The replace group gives the remembered slot a fixed position, so the same value is
            // found again on the next recomposition.
            composer.startReplaceGroup(801718675);
            // changedInstance compares by identity, so a list that is changed in place without
            // being replaced keeps the old dispatcher.
            boolean changeList = composer.changedInstance(items);
            boolean changeViewModel = composer.changedInstance(viewModel);
            Object value = composer.rememberedValue();
            // A new dispatcher is built when the list or view model instance differs from the last
            // call, or when the slot is still empty on first composition; otherwise the remembered
            // one is reused.
            if (changeList | changeViewModel || value == Composer.Companion.getEmpty()) {
                value = new CallbackDispatcher(26, items, viewModel);
                composer.updateRememberedValue(value);
            }

            Function1 content = (Function1) value;
            composer.endReplaceGroup();
            LazyGridDslKt.LazyVerticalGrid(columns, modifier, null, contentPadding, false, horizontalArrangement, verticalArrangement, null, false, content, composer, 1772544, 404);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
