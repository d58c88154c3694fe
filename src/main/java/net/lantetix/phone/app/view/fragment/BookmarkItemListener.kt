/*
 * Handles taps on bookmark list items and the activity result passed back to it. A tap opens
 * either the video player or the news pager, chosen by the fragment's bookmark type. The video
 * path launches through fragment.launcher. onActivityResult scrolls the fragment's list to a
 * position carried in the returned intent. The adapter, type, titles and recycler view are all
 * read from the fragment at the time of the call, so the listener keeps no state of its own.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.lantetix.module.common.extensions.smoothScrollToCenterInPage
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.view.activity.BookmarkActivity
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.database.entity.toVideo
import net.lantetix.phone.kotlin.extension.getVideoContentPosition
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * Bookmark 頁抽出的 ActivityResult 與 listener
 */
class BookmarkItemListener(private val fragment: BookmarkFragment) : ActivityResultCallback<ActivityResult>, RecyclerAdapterBase.OnItemClickListener {

    /**
     * Only RESULT_OK with data scrolls the list; a cancelled result, missing data, a null position
     * or a missing recycler view leaves the list unchanged.
     */
    override fun onActivityResult(result: ActivityResult) {
        val intent: Intent? = result.data
        if (result.resultCode == Activity.RESULT_OK && intent != null) {
            intent.getVideoContentPosition()?.let { position ->
                fragment.recyclerView?.smoothScrollToCenterInPage(position)
            }
        }
    }

    /**
     * If the fragment has no activity, or the adapter is absent or returns no item for this
     * position, the tap is ignored.
     */
    override fun onClick(v: View?, position: Int) {
        fragment.activity?.let { activity ->
            val item: IMemberXBookmarkItem = fragment.adapter?.getItem(position) ?: return
            // Type 2 takes the video path; every other value, including unknown ones, opens the
            // news pager.
            when (fragment.bookmarkType) {
                2 -> {
                    val intent = VideoFrameActivity.newIntent(
                        activity,
                        VideoFrameActivity.EntryArgs.VideoContentList(
                            VideoContentListEntryBean.Bookmark(
                                (item as? MemberXBookmarkVideoBean)?.toEntity()?.toVideo(position + 1)
                            ),
                            Ga4VideoReferrer.Bookmark,
                            DmpVideoItem(tab = "\u5f71\u97f3\u6536\u85cf")
                        )
                    )
                    // Started through the fragment's launcher rather than startActivity, so the
                    // player can return a result.
                    fragment.launcher.launch(intent)
                }
                else -> {
                    // The news pager gets this bundle so that its back action returns to
                    // BookmarkActivity with the same m1 title; the capacity of 3 is only a size
                    // hint, and two entries are put.
                    val returnBundle = Bundle(3).apply {
                        putString(
                            "key_action_back_to_customized_parent_class_name",
                            BookmarkActivity::class.java.name
                        )
                        putString("m1_title", fragment.m1Title)
                    }
                    // Joins the two string resources with a slash, for example "A" and "B" give
                    // "A/B".
                    val newsGaKey = "%s/%s".format(*arrayOf<Any>(fragment.getString(R.string.ga_bookmark_list), fragment.getString(R.string.type_news))
                    )
                    activity.startActivity(
                        Intent(activity, NewsContentPagerActivity::class.java).putExtras(
                            NewsContentPagerActivity.BundleBuilder.with(fragment.sourcePage)
                                .setM1Title(fragment.getString(R.string.ga_menu_type_g))
                                .setM2Title(fragment.m1Title)
                                .setTitle(fragment.title + fragment.m1Title)
                                .setPosition(position)
                                .setLaunchType(5)
                                .setGa(newsGaKey)
                                .setGa4(Ga4NewsPage.Bookmark)
                                .setActionBackToCustomizedParentBundle(returnBundle)
                                .build()
                        )
                    )
                }
            }
        }
    }
}
