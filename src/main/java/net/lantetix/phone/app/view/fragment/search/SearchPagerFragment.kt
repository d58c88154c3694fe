/*
 * Runs a news search screen with a search box, an autocomplete list, popular keyword tags, recent
 * history tags and a tabbed result pager. Views are bound in onViewCreated, and the view model
 * observers are registered afterwards in onActivityCreated, so LiveData updates always find the
 * views in place. Typing feeds autocomplete requests to the view model. Submitting a query
 * attaches the pager on first use, publishes the keyword, moves the query to the front of the
 * history and logs analytics. The history is kept in memory while the screen is open, saved to
 * preferences as one joined string on pause and split back on load. The isSettingQuery flag marks
 * a submit that the code triggered from an autocomplete click.
 */
package net.lantetix.phone.app.view.fragment.search

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SearchAutocompleteBean
import net.lantetix.phone.app.view.fragment.CallbackDispatcher
import net.lantetix.phone.app.view.fragment.FragmentListObserver
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ISearchPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SearchPagerHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.ProgramTagLayout
import net.lantetix.phone.widget.etview.impl.EtSearchView
import net.lantetix.phone.widget.recyclerview.adapter.SearchAutocompleteAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchPagerFragment : Fragment(), SearchView.OnQueryTextListener {

    companion object {
        /**
         * Stores the page index in the arguments; onCreate reads it back, defaulting to 0, and
         * uses it as the tab shown when the pager is first attached.
         */
        fun getInstance(pageIndex: Int): SearchPagerFragment {
            val fragment = SearchPagerFragment()
            fragment.arguments = Bundle(1).apply {
                putInt("net.lantetix.phone.SearchPage", pageIndex)
            }
            return fragment
        }
    }

    /**
     * Records which UI path caused the next submit; onQueryTextSubmit picks the GA4 event from it
     * and then resets it to KeywordClicked, and because it is internal it can be set from outside
     * before a submit.
     */
    sealed class SearchFrom {
        data object KeywordClicked : SearchFrom()
        data object PopularClicked : SearchFrom()
        data object HistoryClicked : SearchFrom()
    }

    /**
     * History entries are joined with this on pause and split with it on load, so the stored
     * format depends on this value staying the same.
     */
    private val separator = ","
    private val viewModel by viewModel<SearchPagerViewModel>()
    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()
    private val pageTypes = listOf(0, 1, 2)
    /**
     * Most recent query first; onQueryTextSubmit never lets it grow past 10 entries, though the
     * list loaded from preferences is not trimmed.
     */
    private val searchHistory = ArrayList<String>(10)
    internal var searchFrom: SearchFrom = SearchFrom.KeywordClicked

    private val preference: IEtPreference by inject()
    /**
     * Added in onStart and removed in onStop; of all the pager callbacks, only page selection is
     * used, and it drives screen tracking.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) = Unit

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        override fun onPageSelected(position: Int) {
            trackPageScreen(position)
        }
    }
    private val tagClickListener = CallbackDispatcher(this, 11)
    private val searchViewModel get() = viewModel as ISearchPagerViewModel

    private var pagerAdapter: SearchPagerAdapter? = null
    private var searchRoot: ConstraintLayout? = null
    internal var searchView: EtSearchView? = null
    private var pagerGroup: Group? = null
    internal var resultViewPager: ViewPager? = null
    private var resultTabLayout: TabLayout? = null
    internal var popularTagLayout: ProgramTagLayout? = null
    private var popularKeywordContainer: View? = null
    internal var historyTagLayout: ProgramTagLayout? = null
    private var searchHistoryContainer: View? = null
    /**
     * Set only around the programmatic setQuery in the autocomplete click handler, so the change
     * and submit callbacks it triggers can tell that path apart.
     */
    internal var isSettingQuery: Boolean = false
    private var pageIndex: Int = 0
    private var hasSubmittedQuery: Boolean = false
    private var autocompleteRecyclerView: RecyclerView? = null
    private var autocompleteAdapter: SearchAutocompleteAdapter? = null
    private lateinit var ga4Helper: Ga4SearchPagerHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ga4Helper = Ga4SearchPagerHelper(requireActivity())
        pageIndex = arguments?.getInt("net.lantetix.phone.SearchPage") ?: 0
        // Created here but attached to the ViewPager only on the first submitted query, so the
        // pager group stays hidden until then.
        pagerAdapter = SearchPagerAdapter(this, childFragmentManager)
        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_news_search_page))
        ga4Helper.logScreenNewsSearch()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAutoCompleteView(view)
        setTagView(view)
        setPagerView(view)
        // Bound to the view lifecycle, so the fetcher follows this view rather than the fragment
        // instance.
        haveReadViewModel.setFetcher(viewLifecycleOwner.lifecycle, pageTypes)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setSearchViewModelCallback()

        // 從內部儲存裝置讀取搜尋紀錄
        preference.app().searchHistory
            .takeIf { !it.isNullOrBlank() }
            ?.split(separator)
            ?.forEachIndexed { _, history ->
                searchHistory.add(history)
                // Tags are added in stored order, so the tag layout lines up with searchHistory,
                // most recent first.
                historyTagLayout?.addTag(history)
            }
            .also { searchHistoryContainer?.setVisible(searchHistory.isNotEmpty()) }

        // The result arrives through the popularKeywords observer registered just above.
        searchViewModel.requestPopularKeywords()
    }

    override fun onResume() {
        super.onResume()
        // A non-null keyword means results exist, so on return focus goes to the pager; the search
        // view's focus listener then keeps the results showing instead of autocomplete.
        if (searchViewModel.keyword.value != null) {
            searchView?.clearFocus()
            resultViewPager?.requestFocus()
        }
    }

    override fun onPause() {
        super.onPause()
        // An empty history is saved as an empty string, which the blank check in onActivityCreated
        // skips on the next load.
        val result = searchHistory.joinToString(separator)
        preference.app().searchHistory = result
    }

    override fun onStart() {
        super.onStart()
        resultViewPager?.addOnPageChangeListener(pageChangeListener)
    }

    override fun onStop() {
        super.onStop()
        resultViewPager?.removeOnPageChangeListener(pageChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends any delayed transition started by the popular keyword observer before the root view
        // is released.
        searchRoot?.let { TransitionManager.endTransitions(it) }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false before anything is set leaves the submit to SearchView's default
        // handling.
        val adapter = pagerAdapter ?: return false
        hasSubmittedQuery = true

        // On the first submit the adapter is attached, the tabs linked and the start page
        // selected; later submits clear every tab's selected flag so the current tab is logged
        // again for the new query.
        if (resultViewPager?.adapter == null) {
            resultViewPager?.adapter = adapter
            resultTabLayout?.setupWithViewPager(resultViewPager)
            resultViewPager?.currentItem = pageIndex
        } else {
            adapter.tabs.forEach { it.selected = false }
        }

        // trackPageScreen logs only tabs whose selected flag is clear, so a page change fired
        // while setting currentItem does not log the same tab twice.
        resultViewPager?.let {
            trackPageScreen(it.currentItem)
        }
        searchViewModel.keyword.value = query

        // Example with ten entries a..j: submitting "k" drops "j" and then inserts "k" at the
        // front; submitting "c" only moves it to the front, so the size stays the same.
        if (!searchHistory.remove(query) && searchHistory.size >= 10) {
            searchHistory.removeAt(searchHistory.size - 1)
        }
        searchHistory.add(0, query)
        // Mirrors the list change in the tag layout, whose maxCount of 10 is set in setTagView.
        historyTagLayout?.apply {
            removeTag(query)
            addTag(query, 0)
        }

        // Shows the pager only if the adapter reports at least one page, and hides autocomplete.
        updateResultVisibility(true)
        searchHistoryContainer?.setVisible(false)
        searchView?.clearFocus()
        resultViewPager?.requestFocus()
        activity?.hideSoftKeyboard()
        // isSettingQuery is true here only when the submit comes from an autocomplete click, so
        // those searches are tracked under the history label.
        val trackingName = if (isSettingQuery) {
            getString(R.string.ga_history_searching)
        } else {
            getString(R.string.ga_news_searching)
        }

        // Resetting afterwards makes a later typed submit count as a keyword search unless the
        // source is set again.
        when (searchFrom) {
            SearchFrom.PopularClicked -> ga4Helper.logEventSearchPopular(query)
            SearchFrom.HistoryClicked -> ga4Helper.logEventSearchHistory(query)
            else -> ga4Helper.logEventSearchKeyword(query)
        }
        searchFrom = SearchFrom.KeywordClicked

        GATracker.easySend(trackingName, query)
        // The DMP client is resolved from this fragment's Koin scope on every submit rather than
        // held in a field.
        getKoinScope().get<IEtDmpClient>().sendSearch(query)

        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Returning false ignores the text change that setQuery makes during an autocomplete
        // click, so no new suggestion request starts.
        if (isSettingQuery) return false

        // The list is shown right away; its contents arrive later through the
        // searchAutocompleteList observer.
        autocompleteRecyclerView?.visibility = View.VISIBLE
        searchViewModel.searchAutocomplete(newText)

        return true
    }

    private fun updateResultVisibility(show: Boolean) {
        // With no adapter attached yet, or with zero pages, the pager group stays hidden even when
        // show is true.
        val noResult = (resultViewPager?.adapter?.count ?: 0) <= 0
        val realVisibility = show && !noResult

        pagerGroup?.setVisible(realVisibility)
        pagerGroup?.requestLayout()

        val query = searchView?.query ?: ""
        val isZeroQuery = query.isEmpty()
        // The autocomplete list is hidden while results are shown or the query is empty
        val noQuery = show || isZeroQuery

        // INVISIBLE rather than GONE keeps the list's layout space reserved.
        autocompleteRecyclerView?.visibility = if (noQuery) View.INVISIBLE else View.VISIBLE
        if (noQuery) {
            // Cancels any pending request and then submits an empty list, which still leaves the
            // footer item, unlike passing null.
            searchViewModel.cancelSearchAutocomplete()
            showAutocompleteList(listOf())
        } else {
            searchViewModel.searchAutocomplete(query.toString())
        }
    }

    /**
     * A null list clears the adapter and hides the view; otherwise each string becomes a bean and
     * the adapter's footer item is appended last, so an empty input shows only the footer.
     */
    fun showAutocompleteList(list: List<String>?) {
        if (list == null) {
            autocompleteAdapter?.submitList(listOf())
            autocompleteRecyclerView?.visibility = View.INVISIBLE
            return
        }

        val autocompleteBeanList = list.map { SearchAutocompleteBean(it) }
        val mutableList = autocompleteBeanList.toMutableList()
        mutableList.add(SearchAutocompleteAdapter.footerItem)
        autocompleteAdapter?.submitList(mutableList)
        // Scrolls back to the top so a new set of suggestions is read from its first item.
        autocompleteRecyclerView?.scrollToPosition(0)
    }

    /**
     * Returns early if the fragment is detached, the adapter is missing or no tab matches the
     * position.
     */
    private fun trackPageScreen(position: Int) {
        val activity = activity ?: return
        val adapter = pagerAdapter ?: return
        val tab = adapter.findTabById(position) ?: return

        // Example: a tab already selected for this query is not logged again until
        // onQueryTextSubmit clears the flags.
        if (!tab.selected) {
            tab.selected = true
            // Builds the screen name as the result page name, a slash, then the tab's gaPage.
            val screenName = String.format("%s/%s", getString(R.string.ga_news_search_page_for_result), tab.gaPage)
            GATracker.setCurrentScreen(activity, screenName)
            ga4Helper.logScreenNewsSearchResult(tab.menuType)
        }
    }

    private fun setAutoCompleteView(view: View) {
        autocompleteRecyclerView = view.findViewById(R.id.search_autocomplete_recycler_view)
        // Without a context the adapter is never created, so the list has no adapter.
        val context = context ?: return

        autocompleteAdapter = SearchAutocompleteAdapter().apply {
            mainListEventListener = object : IMainListEventListener {
                override fun onClick(clickEvent: MainListClickEvent) {
                    when (clickEvent) {
                        is MainListClickEvent.SearchAutocomplete -> {
                            val text = clickEvent.data.text
                            searchView?.let { view ->
                                isSettingQuery = true
                                // setQuery with submit true runs onQueryTextChange and then
                                // onQueryTextSubmit while the flag is still set, and the flag is
                                // cleared once they return.
                                view.setQuery(text, true)
                                isSettingQuery = false

                                //Defocus the searchView
                                resultViewPager?.let {
                                    // Moving focus to the pager fires the search view's focus
                                    // listener, which calls updateResultVisibility(true).
                                    it.requestFocus()
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        autocompleteRecyclerView?.apply {
            // With no item animator, each new suggestion list replaces the old one without item
            // animations.
            itemAnimator = null
            adapter = autocompleteAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(EtItemDecoration().apply {
                setItemSpacing(context.resources.getDimension(R.dimen.item_divider))
                setDividerPadding(context.resources.getDimension(R.dimen.common_m4), 0f)
                setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.bg_item_divider))
                setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
                    override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
                        // The last position holds the footer that showAutocompleteList appends, so
                        // no divider is drawn after it.
                        return position == autocompleteAdapter?.list?.lastIndex
                    }
                })
            })
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Hides the keyboard as soon as the user starts dragging the suggestion list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        activity?.hideSoftKeyboard()
                    }
                }
            })
        }
    }

    private fun setTagView(view: View) {
        searchRoot = view.findViewById(R.id.search_root)
        popularKeywordContainer = view.findViewById(R.id.popular_keyword_container)
        searchHistoryContainer = view.findViewById(R.id.search_history_container)

        val etSearchView = view.findViewById<EtSearchView>(R.id.search_input)

        (view.context.getSystemService(Context.SEARCH_SERVICE) as SearchManager?)
            ?.let { searchManager ->
                val searchableInfo = searchManager.getSearchableInfo(activity?.componentName)
                // If SearchManager is unavailable this block is skipped: the view is still stored
                // in searchView but gets no query listener, hint or focus handling.
                etSearchView.apply {
                    setSearchableInfo(searchableInfo)
                    setOnQueryTextListener(this@SearchPagerFragment)
                    // we choose to expand our searchView by default, so we don't want it to be iconified
                    setIconifiedByDefault(false)
                    setIconified(false)
                    // only clear focus after we call setIconified()
                    // clearFocus() so it won't grab the focus
                    setFocusable(false)
                    clearFocus()
                    setQueryHint(resources.getString(R.string.search_input_hint))
                    // Gaining focus hides results and shows suggestions for the current text;
                    // losing focus shows results again.
                    setOnQueryTextFocusChangeListener { _, hasFocus ->
                        updateResultVisibility(!hasFocus)
                    }
                }
            }
        searchView = etSearchView

        popularTagLayout = view.findViewById<ProgramTagLayout>(R.id.popular_tag_container).apply {
            // Both tag layouts share one dispatcher, so popular and history taps go through the
            // same callback.
            setTagClickListener(this@SearchPagerFragment.tagClickListener)
        }

        historyTagLayout = view.findViewById<ProgramTagLayout>(R.id.history_tag_container).apply {
            // Matches the 10-entry cap that onQueryTextSubmit keeps for searchHistory.
            maxCount = 10
            setTagClickListener(this@SearchPagerFragment.tagClickListener)
        }
        // Recomputes visibility from the search view's current focus, then empties the list and
        // the tags; the cleared state is saved on the next onPause.
        view.findViewById<ImageButton>(R.id.search_history_clear).setOnClickListener {
            searchView?.let {
                val show = it.isFocused
                updateResultVisibility(show)
            }
            searchHistory.clear()
            historyTagLayout?.removeAllViews()
        }
    }

    private fun setPagerView(view: View) {
        pagerGroup = view.findViewById(R.id.group_pager)
        resultTabLayout = view.findViewById(R.id.result_tab_layout)
        resultViewPager = view.findViewById<ViewPager>(R.id.result_viewpager).apply {
            // Keeps up to two pages on each side of the current one alive when the user switches
            // tabs.
            offscreenPageLimit = 2
        }
    }

    private fun setSearchViewModelCallback() {
        searchViewModel.popularKeywords.observe(viewLifecycleOwner) { keywords ->
            if (keywords == null) return@observe
            // A null emission is ignored and an empty list hides the section; otherwise the
            // keywords are added as tags.
            if (keywords.isEmpty()) {
                popularKeywordContainer?.visibility = View.GONE
            } else {
                keywords.forEach { popularTagLayout?.addTag(it) }
                searchRoot?.let { root ->
                    TransitionManager.endTransitions(root) // 停止前一次動畫
                    // Ending the previous transition first keeps only one delayed transition
                    // running, which animates the container becoming visible.
                    TransitionManager.beginDelayedTransition(root)
                }
                popularKeywordContainer?.visibility = View.VISIBLE
            }
        }

        searchViewModel.pageListCount.observe(viewLifecycleOwner) { pageCount ->
            if (pageCount == null) return@observe
            pagerAdapter?.let { adapter ->
                adapter.findTabById(pageCount.pageIndex)?.run {
                    count = pageCount.listCount
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Suggestion lists from the view model are delivered through FragmentListObserver bound to
        // this fragment.
        searchViewModel.searchAutocompleteList.observe(viewLifecycleOwner, FragmentListObserver(this, 1))
    }
}
