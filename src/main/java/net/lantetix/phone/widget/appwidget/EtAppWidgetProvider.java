/*
 * Refreshes home-screen widgets. On each update broadcast it builds one RemoteViews from
 * PetMemberAppWidgetUtils and applies it to every requested widget id in a single call. Koin
 * access goes through the default KoinComponent implementation.
 */
package net.lantetix.phone.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

@StabilityInferred(parameters = 0)
public final class EtAppWidgetProvider extends AppWidgetProvider implements KoinComponent {

    public static final int $stable = 0;

    @Override
    public void onUpdate(@Nullable final Context context, @Nullable final AppWidgetManager appWidgetManager, @Nullable final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // The signature allows any of the three arguments to be null. In that case the widget
        // update is skipped, though the superclass call above has already run.
        if (context != null && appWidgetManager != null && appWidgetIds != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, PetMemberAppWidgetUtils.INSTANCE.getAppWidgetRemoteViews(context));
        }
    }

    @Override
    @NotNull
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
