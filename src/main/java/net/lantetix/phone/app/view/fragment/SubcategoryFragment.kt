/*
 * Shows one subcategory as a two-column staggered grid of videos, from either a SubcategoryBean or
 * a bare subcategory id passed in the fragment arguments. onCreate reads those arguments, and
 * every onResume asks the view model for the bean's video list or, with no bean, for the channel
 * category list of the id. Three view-model streams are observed in onViewCreated through
 * SubcategoryStateHandler instances, and the warning page's reload button repeats the same
 * request. A tap on a video sends GA, GA4 and DMP data and opens VideoFrameActivity. BundleBuilder
 * produces the argument Bundle that onCreate reads back with the same keys.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.Status
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SubcategoryViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ISubcategoryViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SubcategoryHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.StaggeredGridItemDecoration
import net.lantetix.phone.widget.recyclerview.layoutmanager.EtStaggeredGridLayoutManager
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("MemberVisibilityCanBePrivate")
class SubcategoryFragment : Fragment() {

    companion object {
        /**
         * These argument keys are shared by BundleBuilder (writing) and onCreate (reading), so a
         * key renamed on one side only makes that value read back as null or 0.
         */
        private const val ARGS_SUBCATEGORY_BEAN = "net.lantetix.phone.SubcategoryBean"
        private const val ARGS_DMP_VIDEO_ITEM = "net.lantetix.phone.DmpVideoItem"
        private const val ARGS_GA_SCREEN = "net.lantetix.phone.GaScreenName"
        private const val ARGS_GA_LABEL = "net.lantetix.phone.GaLabel"
        private const val ARGS_GA4_ARGS = "net.lantetix.phone.Ga4Args"
        private const val ARGS_SHOW_ONLINE = "net.lantetix.phone.ShowOnline"
        private const val ARGS_SUBCATEGORY_ID = "net.lantetix.phone.SubId"
    }

    private val TAG = "SubcategoryFragment"
    internal val logTag = TAG

    /**
     * The three lateinit views are assigned in onViewCreated, so any access before that,
     * updateWarningPage included, throws UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: VideoNewsAdapter
    internal lateinit var mainView: RecyclerView
    internal lateinit var progressBar: ProgressBar

    /**
     * Taken from the host activity by id, so it stays null when the activity has no such view.
     */
    internal var toolbar: Toolbar? = null
    private var warningPage: WarningPageView? = null

    internal var alertDialog: AlertDialog? = null

    internal val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()

    // Item types handed to the have-read fetcher
    private val fetchIds = listOf(2)

    internal var subcategoryBean: SubcategoryBean? = null

    /**
     * Zero means no id was given; onResume uses it only when subcategoryBean is null.
     */
    private var subId: Long = 0L

    private var dmpVideoItem: DmpVideoItem? = null
    internal var gaScreenName: String? = null
    internal var ga4Referrer: Ga4VideoReferrer? = null

    private val subcategoryViewModel: ISubcategoryViewModel by viewModel<SubcategoryViewModel>()

    internal val dmpClient: IEtDmpClient by inject()
    internal val ga4Helper by lazy { Ga4SubcategoryHelper() }

    /**
     * Registered at field initialisation because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Only VideoItem clicks are handled; every other MainListClickEvent is ignored, and nothing
     * happens once the fragment is detached from its activity.
     */
    private val eventListener = object : IMainListEventListener {

        override fun onClick(clickEvent: MainListClickEvent) {
            val activity = activity ?: return

            when (clickEvent) {
                is MainListClickEvent.VideoItem -> {
                    // An EventVideoChannel referrer is rebuilt with this subcategory's title as
                    // its third value, or an empty title without a bean; any other referrer, or
                    // null, is passed through unchanged.
                    val referrer = (ga4Referrer as? Ga4VideoReferrer.EventVideoChannel)
                        ?.let {
                            Ga4VideoReferrer.EventVideoChannel(
                                it.eventName,
                                it.tabName,
                                subcategoryBean?.title ?: "",
                            )
                        }
                        ?: ga4Referrer

                    val item = clickEvent.data
                    // A null bean turns into the text "null" in the template, so title "News", id
                    // 5 and title "Clip" give "News/5/Clip", but without a bean they give
                    // "null/5/Clip".
                    val gaLabel = "${subcategoryBean?.title}/${item.id}/${item.title}"
                    GATracker.easySend(
                        getString(R.string.ga_channel_video_list) + "-" + getString(R.string.ga_video_aciton_click_title),
                        gaLabel
                    )
                    ga4Helper.logEventVideoFrom(item.title)
                    val contentEntry = VideoContentListEntryBean.CEvent(item)
                    val frameArgs = VideoFrameActivity.EntryArgs.VideoContentList(
                        videoContentListEntry = contentEntry,
                        ga4VideoReferrer = referrer,
                        dmpVideoItem = DmpVideoItem(
                            tab = dmpVideoItem?.tab,
                            listName = dmpVideoItem?.listName
                        )
                    )
                    val intent = VideoFrameActivity.newIntent(activity, frameArgs)
                    activityLauncher.launch(intent)
                }
                else -> {}
            }
        }
    }


    /**
     * With zero items in the adapter the error page with its reload button is shown; after
     * onDestroyView the page is null and the call does nothing.
     */
    fun updateWarningPage() {
        if (adapter.itemCount > 0) {
            warningPage?.showContent()
        } else {
            warningPage?.showError()
        }
    }

    //<editor-fold desc="Fragment Override">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EtImageLoader.with(this)

        // Without an arguments Bundle nothing is read, so the bean stays null and subId stays 0.
        arguments?.apply {
            subcategoryBean = getParcelable(ARGS_SUBCATEGORY_BEAN)
            dmpVideoItem = getParcelable(ARGS_DMP_VIDEO_ITEM)
            gaScreenName = getString(ARGS_GA_SCREEN)
            ga4Referrer = getParcelable(ARGS_GA4_ARGS)
            subId = getLong(ARGS_SUBCATEGORY_ID, 0)

            // When neither a bean nor a non-zero id arrived there is nothing to load, so the host
            // activity is finished.
            if (subcategoryBean == null && subId == 0L) {
                EtLog.e(TAG, "[onCreate] no data bean and subId, finish self...")
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_subcategory_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listener is cleared and the field dropped so nothing keeps this fragment or the old
        // view tree reachable after the view is gone.
        warningPage?.buttonClickListener = null
        warningPage = null
    }

    override fun onResume() {
        super.onResume()

        // The request runs on every resume, so returning from VideoFrameActivity fetches again;
        // with bean null and subId 42 the call is getChannelCategoryList(42).
        subcategoryBean?.let {
            subcategoryViewModel.getVideoList(it)
        } ?: subcategoryViewModel.getChannelCategoryList(subId)
    }

    override fun onPause() {
        super.onPause()

        // Any dialog stored in alertDialog is closed whenever the fragment leaves the foreground.
        alertDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainView = view.findViewById(R.id.list)
        progressBar = view.findViewById(R.id.pager_progressBar)

        val activity = requireActivity()
        toolbar = activity.findViewById(R.id.et_toolbar)

        (activity as IToolbarLayout).apply {
            findCustomView { toolbarView ->
                toolbarView.findViewById<TextView>(R.id.common_toolbar_title)?.apply {
                    text = getString(R.string.video_live_streaming_title)
                    setOnClickListener {
                        dmpClient.update(
                            "visit_subcategory_video_header",
                            mapOf("title" to getString(R.string.video_live_streaming_title))
                        )
                        GATracker.tracker.easySend(
                            getString(R.string.ga_live_video_category),
                            getString(R.string.ga_utility_aciton_header),
                            ""
                        )

                        // Opens the bean's live-stream URL in WebViewActivity, titled with the
                        // same string as the header.
                        startActivity(Intent(activity, WebViewActivity::class.java).putExtras(WebViewActivity.BundleBuilder.with(subcategoryBean?.liveStrUrl ?: "").setTitle(getString(R.string.video_live_streaming_title)).build()))
                    }
                    // On this path the header title is hidden but still carries its click handler.
                    visibility = View.INVISIBLE
                }
            }
            // Without a bean, as when only an id was passed, the toolbar title is set empty.
            setTitle(subcategoryBean?.title ?: "")
        }

        // Each stream gets its own SubcategoryStateHandler with a distinct integer. LiveData
        // delivers nothing until viewLifecycleOwner is STARTED, which follows onViewCreated, so
        // values arrive only after the adapter and warning page below are set up. Observing with
        // viewLifecycleOwner removes the observers when the view is destroyed.
        subcategoryViewModel.videoListLiveData.observe(
            viewLifecycleOwner,
            Observer(SubcategoryStateHandler(this, 0)::invoke)
        )
        subcategoryViewModel.subcategoryLiveData.observe(
            viewLifecycleOwner,
            Observer(SubcategoryStateHandler(this, 1)::invoke)
        )
        subcategoryViewModel.isLoading.observe(
            viewLifecycleOwner,
            Observer(SubcategoryStateHandler(this, 2)::invoke)
        )
        mainView.setBackgroundColor(
            ContextCompat.getColor(
                view.context,
                R.color.product_main_window_background
            )
        )

        progressBar.visibility = View.GONE

        adapter = VideoNewsAdapter(EtImageLoader.with(this)).apply {
            mainListEventListener = eventListener
        }

        val spacing = resources.getDimensionPixelSize(R.dimen.list_staggered_grid_spacing)
        val spaceDecoration = StaggeredGridItemDecoration().apply {
            setSpacing(mainView, spacing)
        }

        // Two spans laid out vertically give the two-column grid; the spacing decoration was
        // computed against this same RecyclerView.
        val layoutManager =
            EtStaggeredGridLayoutManager(2, RecyclerView.VERTICAL)

        mainView.apply {
            setLayoutManager(layoutManager)
            addItemDecoration(spaceDecoration)
            adapter = this@SubcategoryFragment.adapter
        }

        mainView.setupEdgeToEdgeNavigationBar(requireActivity())

        // The adapter gets the have-read id model before the fetcher for fetchIds is bound to the
        // view lifecycle.
        adapter.haveReadIdModel = haveReadViewModel.idModel
        haveReadViewModel.setFetcher(viewLifecycleOwner.lifecycle, fetchIds)
        // The coroutine uses the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and started again when the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            HaveReadCollector(this@SubcategoryFragment, adapter)
        }



        // The warning page is optional in the layout; when it is missing, warningPage stays null
        // and every call on it is skipped.
        warningPage = view.findViewById<WarningPageView?>(R.id.warning_page)?.apply {
            warningPageType = WarningPageType.VIDEO
            // Both page styles are configured up front, and showContent at the end makes the list
            // visible until updateWarningPage decides otherwise.
            setPageStyle(PageStyle.Content(View.GONE))
            setPageStyle(PageStyle.Error(
                R.string.something_error,
                R.string.dlg_btn_reload
            ))
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    // Reload makes the same bean-or-id choice as onResume.
                    subcategoryBean?.let {
                        subcategoryViewModel.getVideoList(it)
                    } ?: subcategoryViewModel.getChannelCategoryList(subId)
                }
            }
            showContent()
        }
    }
    //</editor-fold>


    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {

            /**
             * The only way to build arguments is through one of these two factories, each storing
             * exactly one identity: a bean or an id, never both. Bundle(1) is only an initial
             * capacity, and the Bundle grows as setters add more keys.
             */
            fun with(bean: SubcategoryBean): BundleBuilder {
                val bundle = Bundle(1).apply {
                    putParcelable(ARGS_SUBCATEGORY_BEAN, bean)
                }
                return BundleBuilder(bundle)
            }

            /**
             * An id of 0 reads back in onCreate the same as no id, so without a bean the host
             * activity would be finished.
             */
            fun with(subId: Long): BundleBuilder {
                val bundle = Bundle(1).apply {
                    putLong(ARGS_SUBCATEGORY_ID, subId)
                }
                return BundleBuilder(bundle)
            }
        }

        fun showOnline(show: Boolean): BundleBuilder {
            bundle.putBoolean(ARGS_SHOW_ONLINE, show)
            return this
        }

        fun setDmpVideoItem(args: DmpVideoItem): BundleBuilder {
            bundle.putParcelable(ARGS_DMP_VIDEO_ITEM, args)
            return this
        }

        fun setGa(screen: String, label: String): BundleBuilder {
            bundle.putString(ARGS_GA_SCREEN, screen)
            bundle.putString(ARGS_GA_LABEL, label)
            return this
        }

        /**
         * A null referrer is stored under the key as null, and onCreate then reads ga4Referrer as
         * null.
         */
        fun setGa4(args: Ga4VideoReferrer?): BundleBuilder {
            bundle.putParcelable(ARGS_GA4_ARGS, args)
            return this
        }

        /**
         * The same Bundle instance is returned each time, so setters called after build still
         * change a Bundle that was already handed out.
         */
        fun build(): Bundle = bundle
    }

}
