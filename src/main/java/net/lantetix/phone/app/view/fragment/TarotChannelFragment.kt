/*
 * Hosts the tarot widget channel: a paged list whose item clicks open news, ads, coverage,
 * leaderboard, video and tarot screens, with analytics sent for each. onCreate reads the tarot
 * type and ad flag from the arguments, builds the adapter wired to listEventListener and sends the
 * GA and GA4 screen hits. Each click goes through listEventListener, which either navigates or
 * hands tarot events to onTarotCardClicked, then always calls sendGa4EventPluginClick. The
 * question picker is started for a result, and onActivityResult passes the chosen text to the view
 * model. List page-view hits are gated by pvHitState through canHit and onHitPvCompleted.
 */
package net.lantetix.phone.app.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.LauncherBean
import net.lantetix.phone.app.model.data.bean.SimpleItemBean
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.app.view.activity.SimpleListActivity
import net.lantetix.phone.app.view.activity.WidgetChannelActivity
import net.lantetix.phone.app.view.viewmodel.ITarotChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4SourcePlugin
import net.lantetix.phone.module.analytics.ga4.helper.Ga4TarotChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.NewsListClickUtils
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.PvHitState
import net.lantetix.phone.widget.recyclerview.adapter.TarotChannelAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.requestevent.MainListRequestEvent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Fills in the hooks of WidgetChannelFragmentBase (view model creation, adapter, screen hits, hit
 * gating and broadcast handling) for the tarot channel.
 */
class TarotChannelFragment : WidgetChannelFragmentBase() {
    /**
     * Stays null until createWidgetChannelViewModel runs, so every use goes through a safe call
     * and does nothing while it is unset.
     */
    override var widgetChannelViewModel: ITarotChannelViewModel? = null
    /**
     * Set in onCreate, so getAdapter, clearVideoDurations, setUpHaveReadViewModel and
     * onListChanged must not run before onCreate.
     */
    private lateinit var adapter: TarotChannelAdapter
    /**
     * Read from the arguments in onCreate; it selects the screen names in hitGaScreen and
     * hitGa4Screen and is written back in getCustomizedParentBundle.
     */
    private lateinit var tarotType: TarotType
    private lateinit var ga4Helper: Ga4TarotChannelHelper

    /**
     * Defaults to true unless the arguments set it, and is passed on when news and comment pages
     * are opened.
     */
    private var adEnable: Boolean = true
    /**
     * Defaults to 0 when the arguments carry no launch type.
     */
    private var launchType: Int = 0

    /**
     * Records whether a list page-view hit has completed; canHit checks it before allowing another
     * ExcludeGaAndGa4 hit.
     */
    private val pvHitState = PvHitState()

    private val listEventListener: IMainListEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            // If the fragment is detached, the method returns here, so neither navigation nor the
            // GA4 plugin event happens.
            val activity = this@TarotChannelFragment.activity ?: return
            when (clickEvent) {
                is MainListClickEvent.News -> {
                    // 6 is the same page event type id that the hot-comment branch passes as
                    // pageEventTypeId.
                    onNewsClicked(clickEvent.data, 6, adEnable)
                }
                is MainListClickEvent.Ad -> {
                    NewsListClickUtils.toAdPage(activity, clickEvent.data)
                }

                is MainListClickEvent.TarotEvent -> {
                    onTarotCardClicked(clickEvent)
                }

                is MainListClickEvent.CoverageLastestNews -> {
                    NewsListClickUtils.toCoverageNews(
                        activity,
                        clickEvent.list,
                        clickEvent.news,
                        "",
                        m2Titile,
                        null,
                        logTag
                    )
                }

                is MainListClickEvent.CoverageSeeAll -> {
                    NewsListClickUtils.toCoverageListPage(
                        activity,
                        clickEvent.data,
                        "",
                        m2Titile,
                        null,
                        logTag
                    )
                    val title = clickEvent.data.title
                    // The GA label is the section title with the browse-all type suffix appended,
                    // and it is sent together with the GA4 more-button event for the same title.
                    val tag = String.format("%s%s", title, getString(R.string.ga_menu_type_o))
                    GATracker.easySend(getString(R.string.ga_browse_all), tag)
                    ga4Helper.logEventNewsListMoreBtn(title)
                }

                is MainListClickEvent.LeaderboardNews -> {
                    NewsListClickUtils.toLeaderboardNews(
                        activity,
                        clickEvent,
                        logTag
                    )
                }

                is MainListClickEvent.LeaderboardSeeAll -> {
                    NewsListClickUtils.toLeaderboardPage(
                        activity,
                        logTag
                    )
                }

                is MainListClickEvent.NewsHotComment -> {
                    toCommentPage(
                        newsBean = clickEvent.data,
                        pageEventTypeId = 6,
                        showAd = adEnable
                    )
                }

                is MainListClickEvent.RealTime -> {
                    NewsListClickUtils.onRealTimeClick(activity, clickEvent.data)
                }

                is MainListClickEvent.ShortsItem -> {
                    NewsListClickUtils.onShortItemClick(
                        activity = activity,
                        data = clickEvent.data
                    )
                }
                is MainListClickEvent.LiveShortsItem -> {
                    NewsListClickUtils.onLiveShortsItemClick(
                        activity = activity,
                        data = clickEvent.data,
                        videoBean = clickEvent.videoBean
                    )
                }

                is MainListClickEvent.NaviImage -> {
                    NewsListClickUtils.onNaviImageClick(
                        activity = activity,
                        data = clickEvent.data
                    )
                }

                is MainListClickEvent.LiveShortsItemSeeMore -> {
                    NewsListClickUtils.toLiveShortsPage(
                        activity,
                        clickEvent,
                        logTag
                    )
                }
                else -> {
                    // Unknown events open nothing
                }
            }
            // Runs after every branch, including the else branch; sendGa4EventPluginClick itself
            // decides which event types produce a GA4 event.
            sendGa4EventPluginClick(clickEvent)
        }

        override fun onRequest(reqEvent: MainListRequestEvent) {
            // Request events from list items are passed to naviWebHelper and are dropped when it
            // is null.
            naviWebHelper?.onRequest(reqEvent)
        }
    }

    /**
     * Handles the five tarot event types: opening the question picker, revealing a card result,
     * opening the source link, playing again, or closing the activity.
     */
    private fun onTarotCardClicked(event: MainListClickEvent.TarotEvent) {
        val activity = this.activity ?: return
        when (event) {
            is MainListClickEvent.TarotPicker -> {
                // Empty when the view model or its question list is null, in which case the picker
                // opens with no items.
                val questionList = widgetChannelViewModel?.questionList.orEmpty()
                val itemList =
                    questionList.map { text -> SimpleItemBean(text) }
                val title = resources.getString(R.string.tarot_choose_question)
                val tarotPickerEntryArgs =
                    SimpleListActivity.EntryArgs(title, itemList, true)
                SimpleListActivity.newIntent(activity, tarotPickerEntryArgs).run {
                    // The selection comes back through onActivityResult under
                    // REQUEST_CODE_TAROT_PICKER.
                    startActivityForResultWithoutException(logTag, this, REQUEST_CODE_TAROT_PICKER)
                }
            }

            is MainListClickEvent.TarotCard -> {
                // Result loading starts before any analytics is sent, so the analytics calls that
                // follow cannot delay it.
                widgetChannelViewModel?.loadTarotResult()
                val tarotData = event.data
                val origText = resources.getString(R.string.tarot_picker_default_text)
                val newText = tarotData.pickerText
                // The question is logged only when the picker text differs from the default
                // prompt, that is, after the user chose a question.
                if (origText != newText) {
                    val label = resources.getString(R.string.ga_tarot) + "/" +
                        resources.getString(R.string.tarot_choose_question)
                    GATracker.easySend(label, newText)
                    ga4Helper.logEventQuestion(question = newText)
                }

                // Builds the screen path widget/tarot/result-of-card-picked from three resource
                // strings joined by slashes.
                val screenName = resources.getString(R.string.ga_widget) + "/" +
                    resources.getString(R.string.ga_tarot) + "/" +
                    resources.getString(R.string.ga_result_of_card_picked)
                GATracker.setCurrentScreen(activity, screenName)
                ga4Helper.logScreenBigCardResult()
            }

            is MainListClickEvent.TarotSource -> {
                val linkUrl = event.linkUrl
                // Only the link URL and the OUTSIDE feature type are filled in; the id is 0 and
                // the other text fields are empty.
                val bean = LauncherBean(
                    0L,
                    "",
                    "",
                    linkUrl,
                    EtMainMenuSelector.FeatureType.OUTSIDE,
                    ""
                )
                // EtMainMenuSelector opens the bean, with no extra argument passed in the second
                // parameter.
                EtMainMenuSelector.select(activity, null, bean)
            }

            is MainListClickEvent.TarotFortuneTellAgain -> {
                val tag = resources.getString(R.string.ga_tarot) + "/" +
                    resources.getString(R.string.tarot_fortune_tell_again)
                GATracker.easySend(tag)
                ga4Helper.logEventResultBtn(playAgain = true)

                // Analytics for the play-again button is sent first, then the view model is asked
                // to load the choose step again.
                widgetChannelViewModel?.loadTarotChoose()
            }

            is MainListClickEvent.TarotFortuneTellOther -> {
                val tag = resources.getString(R.string.ga_tarot) + "/" +
                    resources.getString(R.string.tarot_fortune_tell_other)
                GATracker.easySend(tag)
                ga4Helper.logEventResultBtn(playAgain = false)
                // Choosing another fortune finishes the host activity instead of changing the view
                // model.
                activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, an empty bundle is used so that every field keeps its default below.
        val args = arguments ?: Bundle.EMPTY
        tarotType =
            args.getParcelable<TarotType>("net.lantetix.phone.TarotType") ?: TarotType.Unselected
        adEnable = args.getBoolean("net.lantetix.phone.AdEnable", adEnable)

        launchType = args.getInt("key_launch_type", launchType)

        // Created once per fragment instance; image loading is tied to this fragment and work to
        // its lifecycle and lifecycleScope.
        adapter = TarotChannelAdapter(
            EtImageLoader.with(this),
            lifecycle,
            lifecycleScope
        ).apply {
            mainListEventListener = listEventListener
        }
        // requireActivity is safe to call here because onCreate runs while the fragment is
        // attached.
        ga4Helper = Ga4TarotChannelHelper(requireActivity())

        // Both screen hits fire at creation, and canHit always allows these two targets.
        hitPV(HitTarget.GaScreen)
        hitPV(HitTarget.Ga4Screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses requireActivity because the navigation bar setup needs the host activity.
        mainView.setupEdgeToEdgeNavigationBar(requireActivity())
    }

    override fun createWidgetChannelViewModel() {
        // The whole argument bundle, including the ExtraDataConfig set by BundleBuilder.with, is
        // passed to the Koin-created view model.
        val args = arguments.getOrEmpty()
        widgetChannelViewModel = getViewModel<TarotChannelViewModel> {
            parametersOf(args)
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> = adapter

    override fun clearVideoDurations() {
        // Clears the adapter's stored video durations when the base class asks for it.
        adapter.lastDurations.clear()
    }

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        // The when covers every TarotType, so a new type must be added here: Career, Love and
        // Relationship share the all-types name, and Unselected uses today's fortune.
        val screenName = when (tarotType) {
            TarotType.Career,
            TarotType.Love,
            TarotType.Relationship -> {
                "${resources.getString(R.string.ga_tarot_all_types)}/" +
                    resources.getString(R.string.ga_large_card)
            }
            TarotType.Unselected -> {
                "${resources.getString(R.string.ga_today_fortune)}/" +
                    resources.getString(R.string.ga_large_card)
            }
        }
        // The final name is widget/tarot/ followed by the type-specific part, for example
        // widget/tarot/<all types>/<large card> for Love.
        GATracker.setCurrentScreen(
            activity,
            resources.getString(R.string.ga_widget) + "/" +
                resources.getString(R.string.ga_tarot) + "/" + screenName
        )
        return true
    }

    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        // GA4 receives the raw tarotType and does not use the GA screen name built above.
        ga4Helper.logScreenBigCard(type = tarotType)
        return true
    }

    override fun setUpHaveReadViewModel(activity: FragmentActivity) {
        super.setUpHaveReadViewModel(activity)
        // Must run after super, which sets haveReadViewModel; a null id model is passed to the
        // adapter as-is.
        adapter.haveReadIdModel = haveReadViewModel?.idModel
    }

    override fun onListChanged(list: PagedList<IAdapterData>?) {
        // Each new list is submitted first, then a list page-view hit is attempted; canHit decides
        // whether it is sent.
        adapter.submitList(list)
        hitPV(HitTarget.ExcludeGaAndGa4)
    }

    override fun onReceiveBroadcastEvent(context: Context, intent: Intent) {
        when (intent.action) {
            "event_id_into_foreground" -> {
                // Returning to the foreground also attempts a list page-view hit, while other
                // actions go to the base class.
                hitPV(HitTarget.ExcludeGaAndGa4)
            }
            else -> super.onReceiveBroadcastEvent(context, intent)
        }
    }

    override fun getWidgetListName(): String? {
        return resources.getString(R.string.ga_tarot)
    }

    override val ga4Widget: Ga4NewsPage
        get() = Ga4NewsPage.WidgetTarot

    override fun onHitPvCompleted(hitTarget: HitTarget) {
        // Only list page-view hits update pvHitState; the GA and GA4 screen hits never mark it.
        if (hitTarget == HitTarget.ExcludeGaAndGa4) {
            pvHitState.hitPv()
        }
    }

    override fun canHit(hitTarget: HitTarget): Boolean {
        return when (hitTarget) {
            HitTarget.GaScreen,
            HitTarget.Ga4Screen -> true
            HitTarget.ExcludeGaAndGa4 -> {
                // Blocked once pvHitState reports a hit; otherwise the base class's own check
                // decides.
                !pvHitState.isPvHitted() && super.canHit(hitTarget)
            }
            else -> false
        }
    }

    override fun getCustomizedParentBundle(): Bundle {
        // Rebuilds the WidgetChannelActivity arguments for the current tarot type and names that
        // activity as the class to go back to.
        return WidgetChannelActivity.BundleBuilder.withTarot(tarotType).build().apply {
            putString("key_action_back_to_customized_parent_class_name", WidgetChannelActivity::class.java.name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_TAROT_PICKER -> {
                // A cancelled picker or a result with no data leaves the picker text unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val simpleItemBean =
                        data.getParcelableExtra<SimpleItemBean>("net.lantetix.phone.SimpleItemBeanSelected")
                    if (simpleItemBean != null) {
                        // The picked text goes to the view model; onTarotCardClicked later
                        // compares it with the default prompt.
                        widgetChannelViewModel?.updatePickerText(simpleItemBean.text)
                    }
                }
            }
        }
    }

    private fun sendGa4EventPluginClick(clickEvent: MainListClickEvent) {
        // An empty channel name is used when the view model or its news source is missing.
        val title = widgetChannelViewModel?.newsSource?.title ?: ""
        when (clickEvent) {
            is MainListClickEvent.LeaderboardSeeAll -> {
                val data = clickEvent.data
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.MoreButton,
                    pluginTitle = data.pluginTitle,
                    channelName = title
                )
            }
            is MainListClickEvent.NewsHotComment -> {
                ga4Helper.logEventHotComment(
                    newsId = clickEvent.data.id,
                    msg = clickEvent.data.topComment?.title ?: "",
                    newsTitle = clickEvent.data.title
                )
            }
            is MainListClickEvent.RealTime -> {
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.Realtime,
                    pluginTitle = clickEvent.pluginTitle,
                    channelName = title
                )
            }
            is MainListClickEvent.NaviImage -> {
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.ImageBanner,
                    pluginTitle = clickEvent.data.pluginTitle,
                    channelName = title
                )
            }
            is MainListClickEvent.NaviWeb -> {
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.WebBanner,
                    pluginTitle = clickEvent.data.naviWeb.pluginTitle,
                    channelName = title
                )
            }
            is MainListClickEvent.ShortsItem -> {
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.ShortVideo,
                    pluginTitle = clickEvent.data.pluginTitle,
                    channelName = title
                )
            }
            is MainListClickEvent.LiveShortsItem -> {
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.LiveShorts,
                    pluginTitle = clickEvent.videoBean?.title ?: clickEvent.data.title,
                    channelName = title
                )
            }
            is MainListClickEvent.LiveShortsItemSeeMore -> {
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.LiveShortsMoreButton,
                    pluginTitle = clickEvent.title,
                    channelName = title
                )
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Builds the fragment arguments; its keys match the ones onCreate reads, so changing a key
     * here requires the same change there.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        fun setAdEnable(adEnable: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.AdEnable", adEnable)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun build(): Bundle {
            // Returns the same bundle instance, so any later setter call on this builder also
            // changes the returned bundle.
            return bundle
        }

        companion object {
            fun with(tarotType: TarotType, extraDataConfigBean: ExtraDataConfigBean): BundleBuilder {
                return BundleBuilder(
                    Bundle(4).apply {
                        putParcelable("net.lantetix.phone.TarotType", tarotType)
                        putParcelable("net.lantetix.phone.ExtraDataConfig", extraDataConfigBean)
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Identifies the tarot question picker result in onActivityResult.
         */
        private const val REQUEST_CODE_TAROT_PICKER = 4121
    }
}
