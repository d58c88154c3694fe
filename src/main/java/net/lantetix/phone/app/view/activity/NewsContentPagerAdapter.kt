/*
 * Feeds a FragmentStatePagerAdapter from the beans list, building one NewsContentFragment per
 * bean. Each fragment's arguments combine that bean, page settings read from
 * NewsContentPagerActivity, and the title and URL of the neighbouring beans. Each created fragment
 * is added as an observer of the activity's notifyObservable and removed again when the pager
 * destroys it, so the observable reaches only live pages. When beans changes, getItemPosition
 * compares a fragment's stored position with its bean's current index to decide whether the pager
 * must rebuild it.
 */
package net.lantetix.phone.app.view.activity

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import java.util.Observer

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.helper.UriHelper

class NewsContentPagerAdapter(val activity: NewsContentPagerActivity, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    /**
     * Public and mutable; getCount and every lookup read it live, so a change takes effect in the
     * pager only after it is notified.
     */
    var beans: MutableList<TrimmedNewsBean> = ArrayList(1)

    /**
     * Returns null instead of throwing for any position outside 0 until beans.size, e.g. -1 when
     * the first page asks for its previous neighbour.
     */
    fun getNewsBean(position: Int): TrimmedNewsBean? {
        var bean: TrimmedNewsBean? = null
        if (position >= 0 && position < beans.size) {
            try {
                bean = beans[position]
            } catch (e: IndexOutOfBoundsException) {
            }

        }
        return bean
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        // getItem registers each fragment as an Observer, so this cast removes the same object
        // that was added there.
        activity.notifyObservable?.deleteObserver(obj as Observer)
    }

    override fun finishUpdate(container: ViewGroup) {
        // A NullPointerException from the base commit is logged as non-fatal and swallowed rather
        // than crashing the pager.
        try {
            super.finishUpdate(container)
        } catch (e: NullPointerException) {
            EtNonFatalLog.log026_FinishUpdate(e)
        }

    }

    override fun getCount(): Int {
        return beans.size
    }

    override fun getItem(position: Int): Fragment {
        val bean = getNewsBean(position)
        // A null bean yields a fragment with no arguments, which getItemPosition then leaves to
        // the base implementation.
        val fragment: NewsContentFragment = if (bean == null) {
            val f = NewsContentFragment()
            f
        } else {
            val f = NewsContentFragment()

            val builder = NewsContentFragment.BundleBuilder
                    .with(bean.id, bean.type)
                    .setPagePosition(position)
                    .setTitle(activity.title.toString())
                    .setM1Title(activity.m1Title)
                    .setM2Title(activity.m2Title)
                    .setSubMenuId(activity.subMenuId)
                    .setAdEnable(activity.adEnable)
                    .setIsViewPager(true)
                    .setShouldShowAdultTips(activity.adMaskVisible)
                    .setLaunchType(activity.launchType)
                    .setGa(activity.gaScreenName)
                    .setListName(activity.listName)
                    .setMoodCountList(bean.reactionList)
                    .setDmpLabel(bean.dmpLabel)
                    .apply {
                        // GA4 args and the parent bundle are set only when the activity holds
                        // them.
                        activity.ga4Args?.let { setGa4(it) }
                        activity.backToCustomizedParentBundle?.let { setActionBackToCustomizedParentBundle(it) }
                    }

            // Neighbour lookups past either end return null and become empty strings; e.g. at
            // position 0 the lookup of -1 gives an empty title and URL for the previous news.
            val previousPosition = position - 1
            val previousNews = getNewsBean(previousPosition)
            val previousNewsTitle = previousNews?.title ?: ""
            val previousNewsUrl: String = when {
                previousNews != null -> UriHelper.buildPagerNewsUrl(previousNews.id, previousNews.type, previousPosition)
                else -> ""
            }
            val nextPosition = position + 1
            val nextNews = getNewsBean(nextPosition)
            val nextNewsTitle = nextNews?.title ?: ""
            val nextNewsUrl: String = when {
                nextNews != null -> UriHelper.buildPagerNewsUrl(nextNews.id, nextNews.type, nextPosition)
                else -> ""
            }
            builder.setPreviousNews(previousNewsTitle, previousNewsUrl)
                    .setNextNews(nextNewsTitle, nextNewsUrl)

            // Arguments are attached before the fragment is returned, so getItemPosition can read
            // them later.
            f.arguments = builder.build()
            f
        }
        // Every fragment, with or without arguments, is registered here; destroyItem removes it.
        activity.notifyObservable?.addObserver(fragment)
        return fragment
    }

    override fun getItemPosition(obj: Any): Int {
        // A fragment without arguments keeps the base result, which for PagerAdapter is
        // POSITION_UNCHANGED.
        val arguments = (obj as Fragment).arguments ?: return super.getItemPosition(obj)
        // Missing keys read as 0 under Bundle's defaults.
        val posInPager = arguments.getInt("position")
        val id = arguments.getLong("net.lantetix.phone.Id")
        val newsType = arguments.getShort("net.lantetix.phone.NewsType")
        // If no bean matches, posInData stays equal to posInPager and the fragment is kept.
        var posInData = posInPager

        var i = 0
        val count = beans.size
        // Linear scan for the first bean with the same id and type.
        while (i < count) {
            val bean = getNewsBean(i)
            if (bean != null && bean.id == id && bean.type == newsType) {
                posInData = i
                break
            }
            i += 1
        }
        // Example: a fragment stored at position 2 whose bean now sits at index 3 gets
        // POSITION_NONE, so the pager destroys and rebuilds that page; a match at index 2 keeps
        // it.
        return if (posInPager == posInData) super.getItemPosition(obj) else PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val bean = getNewsBean(position)
        // Null for positions outside the list.
        return bean?.title
    }
}
