/*
 * Shows one bookmark list, news or video, picked by an integer type read from the fragment
 * arguments. onCreate reads the arguments, wires LiveData observers on a Koin-injected view model
 * and builds the adapter. onViewCreated binds the views and attaches that adapter, and every
 * onResume asks the view model to sync. Each list result goes through handleListResponse, which
 * switches the warning page between content, error and empty and reports the item count to the
 * host activity. IBookmarkList lets the activity switch edit mode, and leaving it with delete
 * sends the selected favorite ids to the view model.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.module.EtDialogs
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.toTrimmedNewsList
import net.lantetix.phone.app.view.viewmodel.IBookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.module.analytics.ga4.helper.Ga4BookmarkHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IBookmarkList
import net.lantetix.phone.widget.recyclerview.adapter.BaseBookmarkAdapter
import net.lantetix.phone.widget.recyclerview.adapter.BookmarkItemAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.decoration.StaggeredGridItemDecoration
import net.lantetix.phone.widget.recyclerview.layoutmanager.EtStaggeredGridLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BookmarkFragment : Fragment(), IBookmarkList {

    private var warningPage: WarningPageView? = null
    internal var recyclerView: RecyclerView? = null
    internal var adapter: BookmarkItemAdapter? = null
    private var progressBar: ProgressBar? = null
    private var listener: IBookmarkList.IListUpdate? = null
    /**
     * Set from the arguments in onCreate and read by trackScreen for the screen path and the GA4
     * screen log.
     */
    internal lateinit var title: String
    internal lateinit var m1Title: String
    /**
     * Keeps the screen log to one per fragment instance, although trackScreen runs from both
     * onCreate and setUserVisibleHint.
     */
    private var screenTracked: Boolean = false
    /**
     * Trimmed copy of the last list result; it is set to empty when the result is null or empty.
     */
    internal var sourcePage: List<TrimmedNewsBean> = emptyList()

    // 1: news bookmarks, 2: video bookmarks
    var bookmarkType: Int = 1

    /**
     * The delegate is lazy, so the bundle captures bookmarkType at first access; onCreate sets
     * bookmarkType from the arguments before it first touches viewModel, which keeps the news or
     * video type consistent.
     */
    private val viewModel: IBookmarkViewModel by viewModel<BookmarkViewModel> { parametersOf(Bundle().apply { putInt(BOOKMARK_TYPE, bookmarkType) }) }
    private var dialog: AlertDialog? = null

    /**
     * Wrapped in Lazy so the helper is built only on the first screen log or save-now click.
     */
    private val ga4HelperLazy: Lazy<Ga4BookmarkHelper> = lazy { Ga4BookmarkHelper() }

    override fun enterEditMode() {
        adapter?.isEditMode = true
    }

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * fragment is created; its callback is a BookmarkItemListener, the same class that handles
     * item clicks.
     */
    internal val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            BookmarkItemListener(this))

    private val itemClickListener = BookmarkItemListener(this)

    /**
     * Returns early while the adapter does not yet exist. For example, a list of 3 items shows the
     * recycler and the content page and reports 3; an empty list shows the empty page; a null list
     * shows the error page; both of the last two hide the recycler.
     */
    internal fun handleListResponse(list: List<IMemberXBookmarkItem>?) {
        val adapter = adapter ?: return
        val trimmedList: List<TrimmedNewsBean>
        if (list != null && list.isNotEmpty()) {
            recyclerView?.setVisible(true)
            warningPage?.showContent()
            trimmedList = list.toTrimmedNewsList()
        } else {
            // A null list means loading failed, an empty one means there is nothing bookmarked
            if (list == null) {
                warningPage?.showError()
            } else {
                warningPage?.showEmpty()
            }
            recyclerView?.setVisible(false)
            trimmedList = emptyList()
        }
        sourcePage = trimmedList
        // The adapter gets the raw list, null included, not the trimmed one; the count sent to the
        // activity is read back from the adapter afterwards.
        adapter.setList(list)
        (activity as IBookmarkList.IListUpdate).onListCountChanged(bookmarkType, adapter.itemCount)
    }

    private fun handleLoadingState(state: Int) {
        // A state of 1 means loading and shows the bar; any other value hides it with GONE.
        progressBar?.setVisible(state == 1, View.GONE)
    }

    private fun trackScreen() {
        val activity = activity ?: return
        // Logs only when an activity is attached and the visible hint is true, and only the first
        // time both hold.
        if (!screenTracked && userVisibleHint) {
            GATracker.setCurrentScreen(activity, GaUtils.buildPath(getString(R.string.ga_bookmark_list), title))

            // GA4
            ga4HelperLazy.value.logScreenBookmark(activity, title)

            screenTracked = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity ?: return

        // The host activity is cast to IListUpdate here; selection-count changes from the adapter
        // go to it.
        this.listener = activity as IBookmarkList.IListUpdate
        val args = arguments ?: Bundle.EMPTY
        title = args.getString(TITLE, "")
        m1Title = args.getString(M1TITLE, "")
        // Defaults to 1, the news list, when the argument is missing.
        bookmarkType = args.getInt(BOOKMARK_TYPE, 1)

        lifecycle.addObserver(viewModel)

        // These observers are bound to the fragment lifecycle, not the view lifecycle, so they can
        // fire while the views are null; the handlers use safe calls on the view fields.
        viewModel.list.observe(this) { list ->
            handleListResponse(list)
        }
        viewModel.toastMessage.observe(this) { message ->
            if (message != null) {
                context?.showToast(message)
            }
        }
        viewModel.loadingState.observe(this) { state ->
            if (state != null) {
                handleLoadingState(state)
            }
        }
        // Syncing needs a member login: the alert offers the login page. A failed sync shows the
        // general error message.
        viewModel.loginAlert.observe(this) {
            val context = context ?: return@observe
            // The first button does nothing beyond closing the dialog; the second opens the member
            // page through an intent built with 0.
            EtDialogs.createWebLoginDialog(context, { _, _ -> }, { _, _ ->
                startActivityWithoutException("BookmarkFragment", EtIntent.createMemberLaunchIntent(context, 0))
            }).show()
        }

        viewModel.errorAlert.observe(this) {
            val context = context ?: return@observe
            EtDialogs.createOneButtonDialog(context, message = getString(R.string.dlg_something_error)).show()
        }

        // The adapter is created once per fragment and outlives its views; onViewCreated
        // reattaches it to each new RecyclerView.
        adapter = BookmarkItemAdapter(EtImageLoader.with(this)).apply {
            selectedChangeListener = object : BaseBookmarkAdapter.ISelectedChangeListener {
                override fun onSelectedCountChanged(count: Int) {
                    listener?.onSelectedCountChanged(bookmarkType, count)
                }
            }
            // Any other type leaves itemViewType at the adapter's default.
            when (bookmarkType) {
                2 -> itemViewType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO.ordinal
                1 -> itemViewType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_IMAGE.ordinal
            }
            setOnItemClickListener(itemClickListener)
        }
        trackScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_list, container, false)
    }

    override fun onDestroyView() {
        // The adapter lives longer than the view, so it is detached and the view fields are
        // cleared to avoid holding the old hierarchy.
        recyclerView?.adapter = null
        recyclerView = null
        warningPage = null
        progressBar = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the five observers registered in onCreate.
        viewModel.list.removeObservers(this)
        viewModel.toastMessage.removeObservers(this)
        viewModel.loadingState.removeObservers(this)
        viewModel.loginAlert.removeObservers(this)
        viewModel.errorAlert.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        // Syncs on every resume, so the list is refreshed when the user returns from another
        // screen such as the member page.
        viewModel.syncBookmarks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context = view.context

        recyclerView = view.findViewById(R.id.recycler_view)

        // Only the empty page's button text differs between the video and the news list.
        val emptyBookmark: Int = if (bookmarkType == 2) {
            R.string.video_bookmark_now
        } else {
            R.string.news_bookmark_now
        }

        warningPage = view.findViewById<WarningPageView>(R.id.warning_page).apply {
            if (bookmarkType == 2) {
                setWarningPageType(WarningPageType.VIDEO)
            }
            setPageStyle(PageStyle.Content(invisibleState = View.GONE))
            setPageStyle(PageStyle.EmptyBookmark(buttonResId = emptyBookmark))
            setPageStyle(PageStyle.Error(descriptionResId = R.string.something_error,
                    buttonResId = R.string.dlg_btn_reload))
            showContent()
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                // Style 0 re-syncs the bookmarks; style 1 logs the event, marks the host intent
                // and goes back through the activity's action bar; other values are ignored.
                override fun onButtonClicked(pageStyle: Int) {
                    val fragment = this@BookmarkFragment
                    val activity = fragment.activity ?: return
                    // Clicks arriving while the fragment is being removed are dropped.
                    if (fragment.isRemoving) {
                        return
                    }

                    when (pageStyle) {
                        0 -> {
                            fragment.viewModel.syncBookmarks()
                        }
                        1 -> {
                            val type = if (fragment.bookmarkType == 2) {
                                getString(R.string.type_video)
                            } else {
                                getString(R.string.type_news)
                            }
                            GATracker.easySend(getString(R.string.ga_bookmark_direct_to_list), type)

                            // GA4
                            fragment.ga4HelperLazy.value.logEventSaveNow(fragment.bookmarkType)

                            // Both extras are written into the host activity's own intent before
                            // the back action runs.
                            activity.intent.apply {
                                putExtra("net.lantetix.phone.ActionBackToPrevious", false)
                                putExtra("net.lantetix.phone.ViewMoreBookmark", true)
                            }
                            (activity as IActivityListenerGetter).iActionBar.onBackPressed()
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            }
        }

        progressBar = view.findViewById(R.id.pager_progressBar)
        progressBar?.visibility = View.INVISIBLE

        // Video bookmarks (type 2) use a two-column staggered grid; news bookmarks use a vertical
        // linear list with edge and item spacing.
        val staggeredLayout = bookmarkType == 2

        recyclerView?.apply {
            if (staggeredLayout) {
                layoutManager = EtStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                val spacing = context.resources.getDimensionPixelSize(R.dimen.list_staggered_grid_spacing)
                addItemDecoration(StaggeredGridItemDecoration().also {
                    it.setSpacing(this, spacing)
                })
            } else {
                val edgeHorizontalSpacing = context.resources.getDimensionPixelSize(R.dimen.list_news_edge_horizontal_spacing)
                val edgeVerticalSpacing = context.resources.getDimensionPixelSize(R.dimen.list_news_edge_vertical_spacing)
                addItemDecoration(EtItemDecoration().apply {
                    setEdgeSpacing(edgeHorizontalSpacing.toFloat(), edgeVerticalSpacing.toFloat(), edgeHorizontalSpacing.toFloat(),
                            edgeVerticalSpacing.toFloat())
                    setItemSpacing(context.resources.getDimension(R.dimen.list_news_group_spacing))
                })
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
            }
            setupEdgeToEdgeNavigationBar(requireActivity())
        }

        // Attaches the adapter built in onCreate; it stays null if onCreate returned early with no
        // activity.
        recyclerView?.adapter = adapter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // trackScreen logs at most once, so repeated visibility changes never log the screen again
        // after the first.
        trackScreen()
    }

    /**
     * Edit mode is turned off in every case. With delete true and two items selected, their two
     * favoriteIds go to deleteList together with the video or news campaign sign for this list
     * type.
     */
    override fun leaveEditMode(delete: Boolean) {
        adapter?.apply {
            if (delete) {
                // The delete call is skipped when nothing is selected.
                selectedItems.takeIf { it.isNotEmpty() }?.map {
                    it.favoriteId
                }?.also { ids ->
                    val campaignSign = if (bookmarkType == 2) {
                        EtAppController.getBookmarkVideoCampaign()
                    } else {
                        EtAppController.getBookmarkNewsCampaign()
                    }
                    viewModel.deleteList(campaignSign, ids)
                }
            }

            isEditMode = false
        }
    }

    companion object {
        /**
         * The same key is used for the fragment argument and for the bundle passed to the view
         * model.
         */
        const val BOOKMARK_TYPE = "net.lantetix.phone.BookmarkType"

        private const val TITLE = "title"
        private const val M1TITLE = "m1_title"
    }
}
