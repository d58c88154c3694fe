/*
 * Shows a swipeable pager of news articles. The articles come either from a coverage fetched by
 * URL or from a news list passed in the launching bundle, whose keys BundleBuilder writes and
 * onCreate reads. onCreate builds the adapter and the page listener. It then either loads the
 * coverage asynchronously, or merges the focus news into the list and selects its position, before
 * handing the list to updateNewsList. currentPosition is the shared state: it is seeded from the
 * extras, moved by selectNewsPosition and page selections, and read by updateNewsList and
 * getCurrentNewsId. On finish, mood-count states from the view model are returned as the activity
 * result.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.viewpager.widget.ViewPager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Observable
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.repositories.ICoverageRepository
import net.lantetix.phone.app.view.viewmodel.INewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsViewModel
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.addFontSizeMenu
import net.lantetix.phone.kotlin.extension.addVoiceNewsMenu
import net.lantetix.phone.kotlin.extension.showDevToast
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ShowcaseUtils
import net.lantetix.phone.widget.EtShowcaseView
import net.lantetix.phone.widget.interfaces.IPreloadNotify
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 新聞內頁; 可前後翻頁.
 *
 */
class NewsContentPagerActivity : NewsBaseActivity(), IPreloadNotify {
    internal val logTag = NewsContentPagerActivity::class.java.simpleName
    /**
     * Index of the shown page. It starts from the "position" extra, is updated by onPageSelected,
     * and is pushed into the pager each time updateNewsList runs.
     */
    private var currentPosition = 0
    /**
     * News to open on. onCreate swaps it into the passed list, selects it, then sets it back to
     * null so it is used once.
     */
    internal var focusNews: TrimmedNewsBean? = null
    private lateinit var adapter: NewsContentPagerAdapter
    private lateinit var title: String
    internal lateinit var m1Title: String
    internal lateinit var m2Title: String
    internal var subMenuId = 0L
    internal var backToCustomizedParentBundle: Bundle? = null

    internal lateinit var viewPager: ViewPager
    internal var notifyObservable: NotifyObservable? = null
    internal lateinit var listName: String
    internal lateinit var gaScreenName: String
    /**
     * Created in onCreate with the activity's lifecycle; the coverage subscription is added to it.
     * Being lateinit, it must not be touched before onCreate.
     */
    private lateinit var compositeDisposable: EtCompositeDisposable

    private val newsContentPagerViewModel: INewsContentPagerViewModel by viewModel<NewsContentPagerViewModel>()
    private val voiceNewsViewModel: IVoiceNewsViewModel by viewModel<VoiceNewsViewModel>()
    private val hitPvApiModel: IHitPvApiModel by inject()

    /* extra argument */
    internal var ga4Args: Ga4NewsPage? = null
    /**
     * Defaults to true when the launching bundle has no "AdEnable" extra.
     */
    internal var adEnable = true
    /**
     * Cleared by either adult-mask broadcast handled in broadcastReceiver.
     */
    internal var adMaskVisible = true

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) = Unit

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) = Unit

        // Only records the index. getCurrentNewsId and later updateNewsList calls rely on it
        // tracking the page the user swiped to.
        override fun onPageSelected(position: Int) {
            if (currentPosition != position) {
                currentPosition = position
            }
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts arriving while the activity is finishing are dropped.
            if (isFinishing) return

            // A broadcast carrying this activity's own hashCode is skipped, so events this
            // instance sent are not handled by it. A missing extra reads as 0.
            val senderHashCode = intent.getIntExtra("key_hash_code", 0)
            if (senderHashCode == this@NewsContentPagerActivity.hashCode()) return

            // Both actions have the same effect here: the ad mask is marked hidden.
            when (intent.action) {
                "event_id_close_adult_mask",
                "event_id_close_adult_mask_temporarily" -> {
                    adMaskVisible = false
                }
            }
        }
    }

    override fun finish() {
        val i = Intent()
        // Only a non-empty list is attached, so the caller must handle the extra being absent.
        // RESULT_OK is set either way.
        val moodCountList = newsContentPagerViewModel.topNewsMoodCountRepo.allNewsMoodCountStateList
        if (moodCountList.isNotEmpty()) {
            val updateList = moodCountList.toArrayList()
            i.putParcelableArrayListExtra("net.lantetix.phone.UpdateMoodCountList", updateList)
        }

        setResult(Activity.RESULT_OK, i)
        super.finish()

        // Called after super.finish() so the exit animation applies to this closing activity.
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }

    /**
     * Reads the adapter at currentPosition. Returns 0 when there is no bean there, for example
     * while a coverage is still loading.
     */
    override fun getCurrentNewsId() = adapter.getNewsBean(currentPosition)?.id ?: 0L

    /**
     * Matches on both id and type. Example: list [A(id 1), B(id 2)] with currentPosition 0 and
     * clicked B gives offset 1, so currentPosition becomes 1. This only sets the index; the pager
     * moves on the next updateNewsList call.
     */
    internal fun selectNewsPosition(newsList: List<TrimmedNewsBean>, clickNews: TrimmedNewsBean) {
        // 點到的那則新聞位在 PagerAdapter 目前的 postion, 不需要做任何動作
        newsList.getOrNull(currentPosition)?.apply {
            if (this.id == clickNews.id && this.type == clickNews.type) {
                return
            }
        }

        // 點到的新聞不是目前 position; 依新聞的 id 尋找它目前在 PagerAdapter 的 position
        val offset = newsList.indexOfFirst { it.id == clickNews.id && it.type == clickNews.type }

        // 找不到就回到第一則
        currentPosition = if (offset == -1) {
            0
        } else {
            offset
        }
    }

    internal fun showLoading(toShow: Boolean) {
        if (toShow) {
            iLoadingProgress.show()
        } else {
            iLoadingProgress.hide()
        }
    }

    private fun setContentTitle() {
        setTitle(title)
    }

    internal fun updateNewsList(newsList: List<TrimmedNewsBean>) {
        // The adapter gets its own mutable copy of the list.
        adapter.beans = newsList.toMutableList()

        // The adapter is notified before currentItem is set, so the index is applied against the
        // new pages rather than the old data set.
        adapter.notifyDataSetChanged()
        viewPager.currentItem = currentPosition
    }

    override fun onBackPressed() {
        // While a showcase view is on screen, Back advances the showcase instead of leaving the
        // page.
        val view = window.findViewById<View>(R.id.et_showcase_view)
        if (view is EtShowcaseView) {
            view.showNextItem()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras ?: Bundle()

        // Launched as a parent: fade in, slide out right. Otherwise: slide in from the right.
        when (bundle.getBoolean("net.lantetix.phone.AsParent", false)) {
            true -> overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_right)
            else -> overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)
        }
        setContentView(R.layout.main_news_content)
        setupFooter()

        // Must exist before the coverage branch below adds its subscription.
        compositeDisposable = EtCompositeDisposable(CompositeDisposable(), lifecycle)
        viewPager = findViewById(R.id.et_view_pager)

        /* 取得 news content 會需要知道的資訊, 有些是 optional, 看有沒有給就去用, 其餘有需要用到也是用不到也沒差 */
        title = bundle.getString("title", "")

        m1Title = bundle.getString("m1_title", "")
        m2Title = bundle.getString("m2_title", "")
        adEnable = bundle.getBoolean("net.lantetix.phone.AdEnable", true)
        currentPosition = bundle.getInt("position", 0)
        focusNews = bundle.getParcelable("net.lantetix.phone.FocusNews")
        subMenuId = bundle.getLong("net.lantetix.phone.SubMenuId", 0)
        backToCustomizedParentBundle = bundle.getBundle("key_action_back_to_customized_parent_bundle")
        listName = bundle.getString("net.lantetix.phone.ListName", "")

        gaScreenName = bundle.getString("net.lantetix.phone.GaScreenName", "")
        ga4Args = bundle.getParcelable("net.lantetix.phone.Ga4Args")

        val coverageBean: CoverageBean? = bundle.getParcelable("net.lantetix.phone.CoverageBean")
        val newsList: ArrayList<TrimmedNewsBean>? = bundle.getParcelableArrayList("key_news_item_array")

        // A blank title falls back to the sub-menu title; for example, title "" with m2Title
        // "Sports" shows "Sports".
        if (title.isBlank()) {
            title = m2Title
        }

        initActionBar()

        adapter = NewsContentPagerAdapter(this, supportFragmentManager)

        // The listener is attached before the adapter, so selections made while pages are set up
        // are recorded.
        viewPager.addOnPageChangeListener(pageChangeListener)
        viewPager.adapter = adapter

        notifyObservable = NotifyObservable()

        setTitle(title)
        iActionBar.setDisplayHomeAsUpEnabled(true)

        // Paired with unregisterLocalReceiver in onDestroy.
        registerLocalReceiver(this, LocalBroadcastHelper.LEVENTS_OF_NEWS_PAGER, broadcastReceiver)

        // A coverage takes precedence even when a news list was also passed. With neither, the
        // page cannot show anything and closes.
        when {
            coverageBean != null -> {
                /* 多篇新聞 */
                val coverageRepo: ICoverageRepository = get { parametersOf(this@NewsContentPagerActivity) }

                // The spinner stays up until the request ends. An error closes the page; success
                // sets the title and fills the pager from the repository's trimmed list, using
                // currentPosition from the extras.
                showLoading(true)
                val disposable = coverageRepo.getCoverage(coverageBean.url)
                    .subscribeBy(
                        onError = {
                            showLoading(false)
                            finish()
                        },
                        onSuccess = {
                            showLoading(false)
                            setContentTitle()
                            updateNewsList(coverageRepo.getTrimmedList())
                        }
                    )
                compositeDisposable.add(disposable)
            }
            !newsList.isNullOrEmpty() -> {
                /* 單篇新聞. 以 id 與 type 來比較新聞是否一致 */
                focusNews?.let { focus ->
                    newsList.indexOfFirst { it.id == focus.id && it.type == focus.type }
                        .takeUnless { it == -1 }
                        ?.let { newsList[it] = focus }
                    // Just before this, the focus bean replaced the list entry with the same id
                    // and type, so the pager shows the passed-in bean. If nothing matched, the
                    // list is unchanged and the position falls back to 0.
                    selectNewsPosition(newsList, focus)
                    // Cleared so it is consumed only once.
                    focusNews = null
                }

                updateNewsList(newsList)
            }
            else -> {
                // Neither a coverage nor a non-empty list was given.
                showDevToast("無新聞可顯示")
                finish()
            }
        }

        // Once the showcase view detaches, the task reward is shown if a helper exists.
        iShowcase.performShowcase(EtShowcaseAction.SCNewsContentAction, object : ShowcaseUtils.IShowcaseListener {
            override fun detachedFromWindow() {
                taskRewardHelper?.show(this@NewsContentPagerActivity, lifecycle)
            }
        })

        with(voiceNewsViewModel) {
            // Each change to the voice-source flag rebuilds the options menu.
            voiceSourceExist.observe(this@NewsContentPagerActivity, ::handleVoiceSourceExist)
        }
    }

    /* 聽新聞來源有變動時, 重建選單以更新聽新聞按鍵 */
    private fun handleVoiceSourceExist(exist: Boolean?) {
        // The argument is ignored; onCreateOptionsMenu reads the LiveData's current value itself.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        /* 有聽新聞來源才顯示聽新聞按鍵 */
        if (voiceNewsViewModel.voiceSourceExist.value == true) {
            // Added only when the value is exactly true; null or false leaves it out. The
            // font-size item below is always added.
            menu.addVoiceNewsMenu(this)
        }
        menu.addFontSizeMenu(this)

        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Observers are removed and the reference dropped, so preload requests arriving later do
        // nothing.
        unregisterLocalReceiver(this, broadcastReceiver)
        notifyObservable?.let {
            it.deleteObservers()
            notifyObservable = null
        }
    }

    override fun onNotifyPagePreload(position: Int) {
        // Forwards the page index to every registered observer.
        notifyObservable?.preload(position)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.et_action_voice_news -> {
                // Uses the pager's current item rather than currentPosition. With no bean there,
                // no voice event is sent, but the audio entry hit is still recorded.
                val newsBean = adapter.getNewsBean(viewPager.currentItem)
                newsBean?.let {
                    voiceNewsViewModel.setVoiceNewsEvent(IVoiceNewsViewModel.VoiceNewsEvent.PagerNews(it))
                }
                hitPvApiModel.hitAudioEntryButton()
                true
            }
            R.id.et_action_font_size -> {
                // Logs to both analytics trackers before opening the font settings screen.
                GATracker.easySend(getString(R.string.ga_menu_font_size))
                newsContentPagerViewModel.ga4NewsPageHelper.logEventFontSize()
                val intent = Intent(this, FontSettingsActivity::class.java)
                startActivityWithoutException(logTag, intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        exitMoodListIfNeeded()
    }

    /**
     * java.util.Observable only notifies after setChanged(), so preload calls it first. Requests
     * arriving once the activity is finishing are skipped.
     */
    internal inner class NotifyObservable : Observable() {

        internal fun preload(position: Int) {
            if (isFinishing) {
                return
            }
            setChanged()
            notifyObservers(position)
        }
    }

    /**
     * Starts from one of two factories, which choose the coverage or list source. The setters
     * chain and write the keys onCreate reads.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {
            fun with(coverageBean: CoverageBean): BundleBuilder {
                // The argument is an initial capacity hint for the bundle, not a limit on its
                // entries.
                val bundle = Bundle(21)
                bundle.putParcelable("net.lantetix.phone.CoverageBean", coverageBean)
                return BundleBuilder(bundle)
            }

            fun with(list: List<TrimmedNewsBean>): BundleBuilder {
                val bundle = Bundle(21)
                // Copied into an ArrayList because putParcelableArrayList requires one.
                bundle.putParcelableArrayList("key_news_item_array", ArrayList(list))
                return BundleBuilder(bundle)
            }
        }

        fun setAdEnable(isAdEnable: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.AdEnable", isAdEnable)
            return this
        }

        fun setFocusNews(newsBean: TrimmedNewsBean): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.FocusNews", newsBean)
            return this
        }

        fun setGa(gaScreen: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.GaScreenName", gaScreen)
            return this
        }

        fun setGa4(args: Ga4Args): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.Ga4Args", args)
            return this
        }

        fun setMoodCountList(list: ArrayList<ReactionCountBean>): BundleBuilder {
            bundle.putParcelableArrayList("net.lantetix.phone.MoodCountList", list)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun setListName(listName: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.ListName", listName)
            return this
        }

        fun setM1Title(title: String): BundleBuilder {
            bundle.putString("m1_title", title)
            return this
        }

        fun setM2Title(title: String): BundleBuilder {
            bundle.putString("m2_title", title)
            return this
        }

        fun setPosition(position: Int): BundleBuilder {
            bundle.putInt("position", position)
            return this
        }

        fun setSubMenuId(subMenuId: Long): BundleBuilder {
            bundle.putLong("net.lantetix.phone.SubMenuId", subMenuId)
            return this
        }

        fun setTitle(title: String): BundleBuilder {
            bundle.putString("title", title)
            return this
        }

        fun setActionBackToCustomizedParentBundle(backBundle: Bundle): BundleBuilder {
            bundle.putBundle("key_action_back_to_customized_parent_bundle", backBundle)
            return this
        }

        /**
         * Returns the builder's own bundle, not a copy; setters called afterwards still change it.
         */
        fun build(): Bundle {
            return bundle
        }
    }
}
