/*
 * Builds the member center toolbar menu and routes item taps to screens, sending analytics for
 * each one. Bookmark and settings items are always added, and a FAQ item is added only when the
 * feature tutorial is supported and the tutorial API entry is non-blank. A selection needs a live,
 * non-finishing activity. It then opens the matching screen, or for a bookmark tap without login
 * it launches member login for a result. Each branch then sends a GATracker event and a GA4 event.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.fragment.MultiCaseLambda
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BookmarkActivity
import net.lantetix.phone.app.view.activity.FeatureTutorialActivity
import net.lantetix.phone.app.view.activity.GenericSettingsActivity
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker

internal class MemberCenterMenuProvider(
    private val fragment: MemberCenterFragment
) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The fragment itself supplies the resources, so no separate context is looked up.
        val context = fragment

        menu.add(0, R.id.et_action_bookmark, 0, context.resources.getString(R.string.action_bookmark)).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(R.drawable.main_ic_member_dark_collect)
        }
        menu.add(0, R.id.et_action_setting, 0, context.resources.getString(R.string.setting)).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(R.drawable.main_ic_member_dark_setting)
        }
        // A blank tutorial API value hides the FAQ item, so taps with its id cannot come from this
        // menu.
        if (EtAppController.isFeatureTutorialSupported() && !context.appData.apiList.rsTutorial.isBlank()) {
            menu.add(0, R.id.et_action_faq_button, 0, context.resources.getString(R.string.member_center_faq)).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setIcon(R.drawable.main_ic_dark_faq)
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val activity = fragment.activity
        // Returning false leaves the tap unhandled when the fragment is detached or its activity
        // is closing, so no intent is started against a dying activity.
        if (null == activity || activity.isFinishing) return false
        when (menuItem.itemId) {
            R.id.et_action_setting -> {
                val intent = Intent(activity, GenericSettingsActivity::class.java)
                fragment.startActivity(intent)

                fragment.getString(R.string.ga_member_center_setting).let { gaEventAction ->
                    GATracker.easySend(gaEventAction)
                }

                fragment.ga4Helper.logEventSite()
            }

            R.id.et_action_bookmark -> {
                if (fragment.etMember.isLogin()) {
                    val intent = Intent(fragment.activity, BookmarkActivity::class.java)
                    fragment.startActivity(intent)

                    fragment.getString(R.string.ga_member_center_bookmark).let { gaEventAction ->
                        GATracker.easySend(gaEventAction)
                    }

                    fragment.ga4Helper.logEventSaveLogin()
                } else {
                    // When the user is not logged in, the bookmark screen is not opened; login is
                    // launched for a result instead, and the not-logged-in variant of the event is
                    // recorded.
                    val launchIntent = EtIntent.createMemberLaunchIntent(activity, 0) { MultiCaseLambda(8)(it) }
                    fragment.launchMemberLoginForResult(launchIntent)

                    fragment.getString(R.string.ga_member_center_bookmark_not_login).let { gaEventAction ->
                        GATracker.easySend(gaEventAction)
                    }

                    fragment.ga4Helper.logEventSaveNotLogin()
                }
            }

            R.id.et_action_faq_button -> {
                val intent = Intent(activity, FeatureTutorialActivity::class.java)
                activity.startActivity(intent)

                fragment.getString(R.string.ga_member_center_faq).let { gaEventAction ->
                    GATracker.easySend(gaEventAction)
                }

                fragment.ga4Helper.logEventFAQ()
            }

            else -> {
                // Ids not created here are reported as unhandled, so other menu providers or the
                // host can still process them.
                return false
            }
        }

        return true
    }
}
