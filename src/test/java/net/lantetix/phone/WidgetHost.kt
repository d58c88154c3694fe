package net.lantetix.phone

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.RemoteViews
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * Host shim (registered in robolectric.properties): the home screen applies an update addressed to a widget provider
 * (`updateAppWidget(ComponentName, RemoteViews)`, as the pet widget is refreshed after a pet member's login) to each of
 * the provider's placed widgets; Robolectric's AppWidgetManager drops it.
 */
@Implements(AppWidgetManager::class)
class WidgetHost : ShadowAppWidgetManager() {
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
}
