/*
 * Routes FansActivity callbacks through one function object whose caseIndex, fixed at
 * construction, picks the action; the single untyped argument is cast to the type that action
 * expects, so a mismatched argument throws ClassCastException. Case 3 builds the bottom shortcut
 * bar from a menu list and stores a new MainPageShortcutHelper on the activity. Cases 2 and 4
 * reach the bar only through that stored helper, so they do nothing until case 3 has run with a
 * non-empty list. Other cases toggle the up button or the loading progress, set content padding,
 * or log an analytics event.
 */
package net.lantetix.phone.app.view.activity

import android.view.View
import androidx.core.content.ContextCompat
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.helper.MainPageShortcutHelper

internal class FansActivityLambda(
    private val activity: FansActivity,
    private val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        // Indexes 0 to 6 have their own branches; every other index falls to the analytics event,
        // which needs a String argument.
        when (caseIndex) {
            0 -> {
                activity.onActionBackPressed()
            }
            1 -> {
                activity.iActionBar.setDisplayHomeAsUpEnabled(param as Boolean)
            }
            2 -> {
                (param as Boolean).also { show ->
                    activity.mainPageShortcutHelper?.apply { if (show) show() else hide() }
                }
            }
            3 -> {
                // A null list and an empty list both show the error page and leave the bar and any
                // existing helper untouched.
                val shortcutActionList = param as List<MenuCampaignBean>?
                when {
                    shortcutActionList.isNullOrEmpty() -> activity.binding.warningPage.showError()
                    else -> {
                        activity.binding.warningPage.showContent()
                        val appearanceTitleSize = activity.resources.getDimension(R.dimen.common_m3)
                        activity.binding.shortcutBar.apply {
                            titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
                            setTitleTextSize(appearanceTitleSize, appearanceTitleSize)
                            defaultBackgroundColor = ContextCompat.getColor(
                                activity,
                                R.color.fans_shortcut_bar_background
                            )
                            accentColor = ContextCompat.getColor(activity, R.color.fans_shortcut_active_item)
                            inactiveColor = ContextCompat.getColor(activity, R.color.fans_shortcut_inactive_item)
                            isBehaviorTranslationEnabled = false
                            isForceTint = false
                            elevation = 0f
                            // Replace any items left from an earlier menu list
                            if (itemsCount > 0) {
                                removeAllItems()
                            }
                            addItems(
                                shortcutActionList.map {
                                    // Icons are looked up by menu id; an id with no entry gets the
                                    // default shortcut icon.
                                    val shortcutIcon = activity.shortcutIcons[it.id] ?: run {
                                        it.toString()
                                        R.drawable.main_ic_fans_shortcut_default_state
                                    }
                                    AHBottomNavigationItem(it.title, shortcutIcon)
                                }
                            )

                            // The new helper replaces any earlier one on the activity, and its
                            // padding callback sets content_frame's bottom padding to the height
                            // it reports.
                            MainPageShortcutHelper(
                                bar = this,
                                hiddenBarCollector = null,
                                selectedItemPaddingHeight = {
                                    activity.findViewById<View>(R.id.content_frame)
                                        ?.setPadding(0, 0, 0, it)
                                }
                            ).apply {
                                itemListener = activity.actionBackHandler
                                setVisibleBottomPaddingHeight()
                                activity.mainPageShortcutHelper = this
                            }

                            // Publishes the bar's background color to the activity's
                            // navigationBarColor value.
                            activity.navigationBarColor.value = defaultBackgroundColor
                        }

                    }
                }
            }
            4 -> {
                (param as Int).also { itemIndex ->
                    activity.mainPageShortcutHelper?.apply {
                        setCurrentItem(itemIndex, true)
                        // Passes currentItem, read back from the helper after the switch, to the
                        // view model rather than the raw index.
                        activity.fansViewModel.setCurrentMenu(currentItem)
                    }
                }
            }
            5 -> {
                when (param as Boolean) {
                    true -> activity.iLoadingProgress.show()
                    else -> activity.iLoadingProgress.hide()
                }
            }
            6 -> {
                // Sets only the bottom padding, zeroing left, top and right; nothing happens when
                // content_frame is not found.
                activity.findViewById<View>(R.id.content_frame)
                    ?.setPadding(0, 0, 0, param as Int)
            }
            else -> activity.ga4Helper.value.logEventBottomNavBar(param as String)
        }
    }
}
