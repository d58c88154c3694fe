/*
 * Shows a two-column staggered grid of paged videos for the title and data source URL passed in
 * its arguments, with pull-to-refresh, a loading footer and a warning page for errors.
 * onViewCreated builds the paged adapter and wires it to two view models. The editors-choice model
 * supplies PagingData through requestVideoList and reports list results and initial-loading state
 * through LiveData. The have-read model supplies read ids, which are fetched again whenever a
 * refresh completes. Tapping a video opens VideoFrameActivity with the tapped item and the model's
 * lastId. The binding, adapter and load-state listener exist only between onCreateView and
 * onDestroyView.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.interfaces.IAdapterGetter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.InitialLoadingUIState
import net.lantetix.phone.app.model.state.VideoListResult
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.viewmodel.IEditorsChoiceMediaViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EditorsChoiceMediaViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.databinding.FragmentMediaListBinding
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.enableNavigationUpFlow
import net.lantetix.phone.kotlin.extension.requireArgs
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.paging.getInitialLoadFinishListener
import net.lantetix.phone.module.paging.withEtLoadStateFooter
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IEdgeToEdgeHandle
import net.lantetix.phone.widget.recyclerview.adapter.VideoLoadingAdapter
import net.lantetix.phone.widget.recyclerview.adapter.VideoPagedListAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.StaggeredGridItemDecoration
import net.lantetix.phone.widget.recyclerview.layoutmanager.EtStaggeredGridLayoutManager
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LiveShortsFragment : Fragment() {

    internal val TAG = "LiveShortsFragment"
    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through ?. and callbacks
     * that arrive after the view is gone do nothing.
     */
    internal var binding: FragmentMediaListBinding? = null
    /**
     * The bare paged adapter; the RecyclerView itself holds a footer-wrapped adapter built from
     * it.
     */
    internal var adapter: VideoPagedListAdapter? = null
    /**
     * Kept so that onDestroyView can remove the exact listener instance that was added to the
     * adapter.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Read from the fragment arguments on first use; getInstance attaches them through applyArgs.
     */
    internal val entryArgs: EntryArgs by lazy {
        requireArgs<EntryArgs>()
    }

    private val adapterGetter: IAdapterGetter = object : IAdapterGetter {
        // A null adapter counts as zero items, so the list reads as empty once the view has been
        // destroyed.
        override fun isEmptyList(): Boolean = (this@LiveShortsFragment.adapter?.itemCount ?: 0) == 0
    }
    internal val editorsChoiceMediaViewModel: IEditorsChoiceMediaViewModel by viewModel<EditorsChoiceMediaViewModel> {
        // list type 12: the live shorts list, as VideoContentListEntryBean.LiveShorts stores it
        parametersOf(12, entryArgs.dataSrcUrl)
    }
    internal val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()
    /**
     * The same list is passed to both setFetcher and fetchIds, so the two always request the same
     * types.
     */
    private val fetchTypes = listOf(2)
    /**
     * Created with the fragment's lifecycle rather than the view's lifecycle.
     */
    internal val hitPvApiModel: IHitPvApiModel by inject {
        parametersOf(lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored so that the callbacks below can reach its views until
        // onDestroyView clears it.
        val binding = FragmentMediaListBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The up-navigation flow runs in the view lifecycle scope, so it stops when the view is
        // destroyed.
        binding?.etToolbar?.etToolbar?.apply {
            enableNavigationUpFlow(requireActivity())
                .launchIn(viewLifecycleOwner.lifecycleScope)
            title = entryArgs.title
        }
        (requireActivity() as? IEdgeToEdgeHandle)?.run {
            if (supportEdgeToEdge()) {
                binding?.root?.fitsSystemWindows = false
            }
        }
        binding?.run {
            // Two spans, laid out vertically.
            list.layoutManager = EtStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            val etImageLoader = EtImageLoader.with(this@LiveShortsFragment)
            val adapter = VideoPagedListAdapter(etImageLoader).apply {
                mainListEventListener = this@LiveShortsFragment.mainListEventListener
            }

            // The callback given here scrolls the list back to position 0.
            val loadListener = adapter.getInitialLoadFinishListener {
                this@LiveShortsFragment.binding?.list?.scrollToPosition(0)
            }
            loadStateListener = loadListener
            adapter.addLoadStateListener(loadListener)
            // The swipe refreshes through the field rather than the local adapter, so a swipe
            // after onDestroyView does nothing.
            refreshLayout.setOnRefreshListener {
                this@LiveShortsFragment.adapter?.refresh()
            }
            // Only a NotLoading refresh state stops the spinner here; Loading and Error states
            // leave it as it is.
            viewLifecycleOwner.lifecycleScope.launch {
                adapter.loadStateFlow.collectLatest { state ->
                    if (state.refresh is LoadState.NotLoading) {
                        refreshLayout.isRefreshing = false
                    }
                }
            }
            // The field must be set before the list adapter is assigned below, because that call
            // reads it through ?.
            this@LiveShortsFragment.adapter = adapter
            list.addItemDecoration(
                StaggeredGridItemDecoration().apply {
                    // The spacing between cells comes from the common_m2 dimension resource.
                    setSpacing(list, list.context.resources.getDimensionPixelSize(R.dimen.common_m2))
                }
            )
            // The list holds the footer-wrapped adapter, not VideoPagedListAdapter itself;
            // adapterGetter counts only the items of VideoPagedListAdapter, not the footer.
            list.adapter = this@LiveShortsFragment.adapter?.withEtLoadStateFooter(
                footer = VideoLoadingAdapter()
            )
            list.setupEdgeToEdgeNavigationBar(requireActivity())
        }
        editorsChoiceMediaViewModel.apply {
            // Passing a getter rather than the adapter lets the view model see the current paged
            // adapter, or null once the view is destroyed.
            adapterGetter = this@LiveShortsFragment.adapterGetter
            // Each list result switches the warning page between content and error through
            // handleVideoListResult.
            videoListState.observe(viewLifecycleOwner) { result -> handleVideoListResult(result) }
            initialLoadingUI.observeNonNull(viewLifecycleOwner) { initialLoadingState ->
                when (initialLoadingState) {
                    is InitialLoadingUIState.Loading.ProgressBar -> {
                        binding?.run {
                            progressBar.visibility = View.VISIBLE
                        }
                    }
                    is InitialLoadingUIState.Loading.PullRefresh -> {
                        binding?.run {
                            refreshLayout.isRefreshing = true
                        }
                    }
                    is InitialLoadingUIState.NotLoading -> {
                        // The progress bar and the refresh spinner are hidden after a 1000 ms
                        // delay. The coroutine is cancelled if the view is destroyed first, and
                        // binding?.run guards a late resume.
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(1000)
                            binding?.run {
                                progressBar.visibility = View.GONE
                                refreshLayout.isRefreshing = false
                            }
                        }
                    }
                }
            }
        }
        adapter?.run {
            // Gives the adapter the read-id model so it can mark videos that were already read.
            haveReadIdModel = haveReadViewModel.idModel
            haveReadViewModel.apply {
                setFetcher(viewLifecycleOwner.lifecycle, fetchTypes)
                viewLifecycleOwner.lifecycleScope.launch {
                    // Seeding with false and dropping repeats means a fetch runs only on a
                    // false-to-true change. For example, refresh states Loading, NotLoading,
                    // NotLoading, Loading, NotLoading map to false, false, true, true, false,
                    // true; after onStart and distinctUntilChanged this becomes false, true,
                    // false, true, so two fetches run. The fetch also runs only when the model is
                    // the concrete HaveReadViewModel.
                    loadStateFlow.map { loadState -> loadState.refresh is LoadState.NotLoading }
                        .onStart { emit(false) }
                        .distinctUntilChanged()
                        .collectLatest { isLoaded ->
                            // Read ids are fetched again each time the list finishes loading.
                            if (isLoaded) (haveReadViewModel as? HaveReadViewModel)?.fetchIds(fetchTypes)
                        }
                }
            }
        }
        binding?.run {
            warningPage.apply {
                setWarningPageType(WarningPageType.VIDEO)
                // The warning page gets the swipe layout of the same binding.
                refreshLayout = this@run.refreshLayout
                // Registers the content style and the error style, with their message and button
                // strings, before the page starts by showing content.
                setPageStyle(PageStyle.Content(8))
                setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
                showContent()
                buttonClickListener = object : WarningPageView.OnButtonClickListener {
                    // Only page style 0 reloads the list; any other value is logged as an error.
                    override fun onButtonClicked(pageStyle: Int) {
                        if (pageStyle == 0) {
                            this@LiveShortsFragment.adapter?.refresh()
                        } else {
                            EtLog.e(TAG, "[setButtonClickListener] unknown page: ", pageStyle)
                        }
                    }
                }
            }
        }

        // Each PagingData emitted by the view model is submitted to the current adapter;
        // collection is cancelled with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            editorsChoiceMediaViewModel.requestVideoList().collect { data ->
                adapter?.submitData(data)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener has to be removed before the adapter field is nulled, or the removal would
        // find no adapter to act on.
        loadStateListener?.let {
            adapter?.removeLoadStateListener(it)
            loadStateListener = null
        }
        // Runs on every view destruction, including a view that will be recreated from the back
        // stack.
        editorsChoiceMediaViewModel.removeOldData()
        adapter = null
        binding = null
    }

    private val mainListEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            // A click while the fragment is detached from its activity is ignored.
            val context = this@LiveShortsFragment.activity ?: return
            when (clickEvent) {
                is MainListClickEvent.VideoItem -> {
                    // The entry carries the same data source URL and the model's current lastId,
                    // and removeDataWhenLeave is false.
                    val entryBean = VideoContentListEntryBean.LiveShorts(
                        dataSrcUrl = entryArgs.dataSrcUrl,
                        focusVideo = clickEvent.data,
                        removeDataWhenLeave = false,
                        lastId = editorsChoiceMediaViewModel.lastId
                    )

                    val ga4Referrer = Ga4VideoReferrer.LiveShorts

                    val dmpVideoItem = DmpVideoItem(
                        tab = entryArgs.title
                    )

                    val intent = VideoFrameActivity.newIntent(
                        context,
                        VideoFrameActivity.EntryArgs.VideoContentList(
                            videoContentListEntry = entryBean,
                            ga4VideoReferrer = ga4Referrer,
                            dmpVideoItem = dmpVideoItem
                        )
                    )

                    // The result callback is empty, so whatever VideoFrameActivity returns is
                    // ignored.
                    videoFrameLauncher.launch(intent)
                }
                else -> {}
            }
        }
    }

    /**
     * Registered in a field initializer, which runs during construction, because the Activity
     * Result API requires registration before the fragment is created.
     */
    private val videoFrameLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    companion object {
        /**
         * Attaches the arguments that entryArgs later reads.
         */
        fun getInstance(entryArgs: EntryArgs): LiveShortsFragment = LiveShortsFragment().applyArgs(entryArgs)
    }
    @Parcelize
    data class EntryArgs(val title: String, val dataSrcUrl: String) : Parcelable

    /**
     * A null result or any other subtype leaves the warning page as it is, and the page is
     * untouched once the binding is gone.
     */
    internal fun handleVideoListResult(result: VideoListResult?) {
        when (result) {
            is VideoListResult.Content -> binding?.warningPage?.showContent()
            is VideoListResult.Error -> binding?.warningPage?.showError()
            else -> {
            }
        }
    }
}
