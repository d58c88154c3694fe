/*
 * Exposes whether the app has entered the foreground, and lets callers register and unregister
 * active-activity trackers.
 */
package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker

interface IActivityTrackerSetter {

    val isAppEnteredForeground: Boolean

    fun addTrackers(tracker: ActiveActivitiesTracker.IActiveActivitiesTracker)

    fun removeTrackers(tracker: ActiveActivitiesTracker.IActiveActivitiesTracker)
}
