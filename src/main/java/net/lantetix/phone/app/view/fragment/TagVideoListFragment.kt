/*
 * Shows a two-column staggered grid of videos for one tag, with a toolbar titled by that tag, a
 * pull-to-refresh layout and a warning page for error and empty states. The tag arrives in
 * EntryArgs, is read in onCreate, and must be set before onViewCreated calls requestVideoList. The
 * activity-scoped view model publishes videoList and isLoading; onVideoListChanged sends each list
 * to the adapter and warning page, then fires analytics through dispatchHitTarget. Clicking a
 * video item builds a video content entry and starts VideoFrameActivity through the result
 * launcher, while read-state payloads are collected on the view lifecycle scope.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ITagVideoListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TagVideoListViewModel
import net.lantetix.phone.databinding.FragmentMediaListBinding
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.enableNavigationUpFlow
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4TagVideoListHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IDataAnalysisHitter
import net.lantetix.phone.widget.interfaces.IEdgeToEdgeHandle
import net.lantetix.phone.widget.recyclerview.adapter.VideoListAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.StaggeredGridItemDecoration
import net.lantetix.phone.widget.recyclerview.layoutmanager.EtStaggeredGridLayoutManager
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TagVideoListFragment : Fragment(), IDataAnalysisHitter {
    companion object {

        /**
         * Stores entryArgs as the fragment arguments through applyArgs; onCreate reads them back
         * with getEntryArgs to set tag.
         */
        fun getInstance(entryArgs: EntryArgs): TagVideoListFragment {
            return TagVideoListFragment().applyArgs(entryArgs)
        }
    }

    /**
     * Parcelable so it can travel in the arguments bundle; the same tag is the list query, the
     * toolbar title and the analytics label.
     */
    @Parcelize
    data class EntryArgs(val tag: String) : Parcelable

    internal val logTag = "TagVideoListFragment"

    /**
     * Scoped to the hosting activity, so this instance outlives the fragment's view and is shared
     * with anything else in that activity that asks for the same type.
     */
    private val viewModel: ITagVideoListViewModel by activityViewModel<TagVideoListViewModel>()
    internal val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()

    /**
     * Passed to haveReadViewModel.setFetcher in onViewCreated.
     */
    private val fetchTypes: List<Int> = listOf(2)
    /**
     * Koin supplies the model with logTag as its construction parameter.
     */
    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(logTag) }
    private val ga4Helper: Ga4TagVideoListHelper = Ga4TagVideoListHelper()

    internal var binding: FragmentMediaListBinding? = null
    private var adapter: VideoListAdapter? = null
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tag: String

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment reaches the created state.
     */
    private val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            TagVideoListListener(this))
    private val mainListEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            // Ignores clicks that arrive after the fragment has been detached from its activity.
            val activity = this@TagVideoListFragment.activity ?: return
            when (clickEvent) {
                is MainListClickEvent.VideoItem -> {
                    // Carries the view model's listId with the clicked video as focus, so the
                    // player opens within the currently loaded list.
                    val video = VideoContentListEntryBean.TagVideo(
                            listId = viewModel.listId,
                            focusVideo = clickEvent.data,
                            tag = tag
                    )
                    val referrer = Ga4VideoReferrer.TagSearch(
                            tag = tag
                    )
                    val dmpItem = DmpVideoItem(
                            tab = tag
                    )
                    val intent = VideoFrameActivity.newIntent(activity,
                            VideoFrameActivity.EntryArgs.VideoContentList(
                                    videoContentListEntry = video,
                                    ga4VideoReferrer = referrer,
                                    dmpVideoItem = dmpItem
                            ))
                    // Launched through the registered launcher rather than startActivity, so the
                    // returned result reaches TagVideoListListener.
                    startActivityLauncher.launch(intent)
                }
                else -> {
                    EtLog.d(logTag, "[onClick] unknown click event: $clickEvent")
                }
            }
        }
    }

    fun dispatchHitTarget(target: HitTarget) {
        val activity = this.activity ?: return
        when (target) {
            HitTarget.Ga4Screen -> {
                // With a null adapter the check reads null != 0, which is true, so the screen is
                // still logged; only an adapter holding zero items skips it.
                if (adapter?.itemCount != 0) {
                    hitGa4Screen(activity)
                }
            }
            // Any other target falls through to the empty branch and does nothing.
            HitTarget.ExcludeGaAndGa4 -> {
                hitListPv()
            }
            else -> {
            }
        }
    }

    fun requestVideoList() {
        // Uses tag, so it may only be called after onCreate; onViewCreated and the warning page's
        // reload button both call it.
        viewModel.requestVideoList(this.tag)
    }

    /**
     * A null list marks a failed load, an empty list a load with no results; in every case the
     * refresh spinner stops and the list page view is hit, but the GA4 screen hit fires only for a
     * non-empty list.
     */
    internal fun onVideoListChanged(list: List<VideoBean>?) {
        binding?.refreshLayout?.isRefreshing = false

        when {
            list == null -> {
                adapter?.submitList(emptyList())
                binding?.warningPage?.showError()
            }
            list.isEmpty() -> {
                adapter?.submitList(emptyList())
                binding?.warningPage?.showEmpty()
            }
            else -> {
                binding?.warningPage?.showContent()
                adapter?.submitList(list)
                dispatchHitTarget(HitTarget.Ga4Screen)
            }
        }

        dispatchHitTarget(HitTarget.ExcludeGaAndGa4)
    }

    /**
     * Returns true in every case.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        ga4Helper.logScreenTagList(activity, this.tag)
        return true
    }

    override fun hitListPv() {
        hitPvApiModel.hitBoBuTingList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated, which uses tag for the title and the first request.
        this.tag = arguments.getEntryArgs<EntryArgs>().tag
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // The binding is kept until onDestroyView.
        return FragmentMediaListBinding.inflate(inflater)
                .also { binding = it }
                .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later LiveData or listener callbacks go through binding?., so after this they do nothing
        // instead of touching a destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The up-navigation flow is collected on the view lifecycle scope, so collection stops
        // when the view is destroyed.
        binding?.etToolbar?.etToolbar?.run {
            // Set toolbar to be up navigation
            this.enableNavigationUpFlow(requireActivity())
                    .launchIn(viewLifecycleOwner.lifecycleScope)

            this.setTitle(this@TagVideoListFragment.tag)
        }

        (requireActivity() as? IEdgeToEdgeHandle)?.run {
            // In edge-to-edge mode the root stops consuming insets; the list handles the
            // navigation bar itself through setupEdgeToEdgeNavigationBar.
            if (this.supportEdgeToEdge()) {
                binding?.root?.fitsSystemWindows = false
            }
        }

        with(viewModel) {
            // Observers are tied to the view lifecycle, so each recreated view registers fresh
            // ones and old ones are removed.
            videoList.observe(viewLifecycleOwner, this@TagVideoListFragment::onVideoListChanged)
            // A null loading state leaves the progress bar as it is.
            isLoading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading == null) return@observe

                binding?.progressBar?.visibility = if (isLoading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        binding?.run {
            // setup list
            adapter = VideoListAdapter(EtImageLoader.with(this@TagVideoListFragment)).apply {
                this.mainListEventListener = this@TagVideoListFragment.mainListEventListener
            }

            // setup item for list
            list.layoutManager = EtStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            list.addItemDecoration(
                    StaggeredGridItemDecoration().apply {
                        this.setSpacing(list, list.resources.getDimensionPixelSize(R.dimen.common_m2))
                    }
            )
            list.adapter = adapter
            list.setupEdgeToEdgeNavigationBar(requireActivity())

            // setup refresh layout
            refreshLayout.setOnRefreshListener(TagVideoListListener(this@TagVideoListFragment))
        }

        binding?.run {
            warningPage.setWarningPageType(WarningPageType.VIDEO)
            // Gives the warning page access to the same refresh layout the list uses.
            warningPage.refreshLayout = refreshLayout
            warningPage.setPageStyle(PageStyle.Content(8))
            warningPage.setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
            warningPage.setPageStyle(PageStyle.Empty(R.string.no_data))
            // Starts in the content state so the first load shows the progress bar rather than an
            // error or empty page.
            warningPage.showContent()
            warningPage.buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    // Only button code 0 reloads the list; any other code is logged as an error.
                    when (pageStyle) {
                        0 -> {
                            this@TagVideoListFragment.requestVideoList()
                        }
                        else -> {
                            EtLog.e(logTag, "[setButtonClickListener] unknown page: ", pageStyle)
                        }
                    }
                }
            }
        }

        adapter?.run {
            with(haveReadViewModel) {
                // The adapter shares the view model's id model, and the fetcher is bound to the
                // view lifecycle with fetchTypes.
                this@run.haveReadIdModel = idModel
                this.setFetcher(viewLifecycleOwner.lifecycle, fetchTypes)
            }
            // Runs on the view lifecycle scope, so collection into this adapter is cancelled when
            // the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(block = { TagVideoListHaveReadCollector(this@TagVideoListFragment, this@run).collectHaveReadPayload() })
        }

        //ViewModel
        requestVideoList()
    }
}
