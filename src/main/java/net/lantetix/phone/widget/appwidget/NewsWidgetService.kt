/*
 * Hands each widget list request a new NewsRemoteViewsFactory, built with the application context
 * and the request's intent.
 */
package net.lantetix.phone.widget.appwidget

import android.content.Intent
import android.widget.RemoteViewsService

class NewsWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return NewsRemoteViewsFactory(applicationContext, intent)
    }
}
