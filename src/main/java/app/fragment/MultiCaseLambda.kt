/*
 * Bundles small lambdas for several callers into one class, with the kind given at construction
 * selecting the body. Some kinds only cast the value and return Unit or a fixed number, some turn
 * off a flag on a login-args builder or store a push token, and the rest read one property of a
 * bean, a paging listing or a main-page request object. A value of the wrong type throws from the
 * cast.
 */
package app.fragment

import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.repository.repositories.MainPageRequesting
import net.lantetix.phone.app.view.fragment.member.MemberLoginFragmentArgs
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.database.entity.toBookmark
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.widget.recyclerview.controller.ListItemViewWrapper
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean

/**
 * Lambdas of several callers; [kind] selects which one runs.
 */
class MultiCaseLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Only the cast runs; the result is Unit whatever the Boolean is.
                value as Boolean
                Unit
            }
            1 -> {
                value as Int
                Unit
            }
            2 -> {
                value as Boolean
                Unit
            }
            3 -> {
                value as Float
                Unit
            }
            // Kinds 4, 6 and 8 each turn off the task-state check on the given builder and return
            // Unit.
            4 -> {
                (value as MemberLoginFragmentArgs.Builder).setCheckTaskState(false)
                Unit
            }
            5 -> {
                value as ListItemViewWrapper
                Unit
            }
            6 -> {
                (value as MemberLoginFragmentArgs.Builder).setCheckTaskState(false)
                Unit
            }
            // Returns the bean's cell list as it is.
            7 -> (value as CampaignCellListBean).cellList
            8 -> {
                (value as MemberLoginFragmentArgs.Builder).setCheckTaskState(false)
                Unit
            }
            9 -> {
                // A null or blank token is not stored, so the saved registration id changes only
                // for a non-blank token.
                val token = value as String?
                if (!token.isNullOrBlank()) {
                    CMPrefManager.setRegistrationId(token)
                }
                Unit
            }
            // castAs checks nothing at runtime because T is erased, so a wrong element type fails
            // only when toBookmark touches an element; an empty list maps to an empty list.
            10 -> value.castAs<List<VideoBookmarkEntity>>().map { it.toBookmark() }
            11 -> value.castAs<List<NewsBookmarkEntity>>().map { it.toBookmark() }
            // Kinds 12 to 16, 19 and 20 read one property of a PagedListing, and any PagedListing
            // passes the cast whatever its element type.
            12 -> value.castAs<PagedListing<*>>().pagedList
            13 -> value.castAs<PagedListing<*>>().responseState
            14 -> value.castAs<PagedListing<*>>().dataLoadState
            15 -> value.castAs<PagedListing<*>>().pagedList
            16 -> value.castAs<PagedListing<*>>().responseState
            17 -> {
                // Whatever the Long is, kind 17 returns 0 and kind 22 returns 12.
                value as Long
                0
            }
            18 -> (value as PushChannelBean).title
            19 -> value.castAs<PagedListing<*>>().pagedList
            20 -> value.castAs<PagedListing<*>>().responseState
            21 -> (value as ApiListBean).toString()
            22 -> {
                value as Long
                12
            }
            // Kinds 23 to 28 and every other kind left over, negative ones included, each read one
            // property of MainPageRequesting.
            23 -> (value as MainPageRequesting).tabMessage
            24 -> (value as MainPageRequesting).loadingState
            25 -> (value as MainPageRequesting).pageSelector
            26 -> (value as MainPageRequesting).clickCampaign
            27 -> (value as MainPageRequesting).deepLaunchMenuType
            28 -> (value as MainPageRequesting).menuList
            else -> (value as MainPageRequesting).shortcutList
        }
    }

    /** Unchecked cast whose target type is taken from the call site. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any?.castAs(): T = this as T
}
