/*
 * Logs each fragment resume and pause with the owning activity's name in front, so the log shows
 * which page is in front; it only acts once registered as lifecycle callbacks on a
 * FragmentManager.
 */
package net.lantetix.phone.app.view.tracker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import net.lantetix.module.utils.utils.EtLog

/**
 * 監視Activity內Fragment的生命週期以利了解目前作用中的頁面
 * @param activityName 所屬Activity的名稱，作為log前綴
 */
class ActiveFragmentTracker(private val activityName: String) : FragmentManager.FragmentLifecycleCallbacks() {
    /** log用的tag */
    private val tag = "AFTracker"

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        EtLog.cd(tag, "[onFragmentResumed] $activityName -> ${f.javaClass.simpleName}")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        EtLog.cd(tag, "[onFragmentPaused] $activityName -> ${f.javaClass.simpleName}")
    }
}
