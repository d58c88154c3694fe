/*
 * Shows a tabbed list of event participants with pull-to-refresh, a warning page for empty or
 * error results, a daily-votes header and a centre progress bar. Each constructor inflates the
 * layout and binds the child views. Listeners, the adapter and the item decoration are set up in
 * onAttachedToWindow and torn down in onDetachedFromWindow. Data comes in through the
 * IEventLiveStreamingView callbacks, which update the adapter and the warning page depending on
 * the selected tab, and user actions go out through Listener. Because adapter and itemDecoration
 * are lateinit, any data callback that arrives before the first attach throws
 * UninitializedPropertyAccessException.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEInfoBean.NEVoteInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.module.image.EtImageLoader
import net.lantetix.phone.widget.WarningPageConfig
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.etview.IEventLiveStreamingView
import net.lantetix.phone.widget.recyclerview.adapter.EventParticipantAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

class EventLiveStreamingView : ConstraintLayout, IEventLiveStreamingView {

    companion object {
        private val TAG = EventLiveStreamingView::class.java.simpleName
    }

    private var rankGroup: RadioGroup
    private var votesRankButton: RadioButton
    private var dailyVotesText: TextView
    private var warningPageView: WarningPageView
    private var refreshLayout: SwipeRefreshLayout
    private var recyclerView: RecyclerView
    private var progressBar: ProgressBar
    private lateinit var adapter: EventParticipantAdapter
    private lateinit var itemDecoration: EtItemDecoration
    /**
     * Holds the view id of the selected tab and starts on the id ranking. It is passed to every
     * onRefresh call, and it decides whether participant loads or bookmark loads are accepted.
     */
    private var currentRadioItemId = R.id.ids_rank
    /**
     * Every outgoing call uses a safe call, so events raised while no listener is set are dropped.
     */
    var listener: Listener? = null

    /**
     * All three constructors run the same inflate-and-bind steps, so a change to the layout or its
     * ids must be made in each of them.
     */
    constructor(context: Context) : super(context) {
        ConstraintLayout.inflate(context, R.layout.live_streaming_participant_view, this)

        rankGroup = findViewById(R.id.rank_group)
        votesRankButton = findViewById(R.id.votes_rank)
        dailyVotesText = findViewById(R.id.daily_votes)
        warningPageView = findViewById(R.id.warning_page)
        refreshLayout = findViewById(R.id.refresh_layout)
        recyclerView = findViewById(R.id.list)
        progressBar = findViewById(R.id.pager_progressBar)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ConstraintLayout.inflate(context, R.layout.live_streaming_participant_view, this)

        rankGroup = findViewById(R.id.rank_group)
        votesRankButton = findViewById(R.id.votes_rank)
        dailyVotesText = findViewById(R.id.daily_votes)
        warningPageView = findViewById(R.id.warning_page)
        refreshLayout = findViewById(R.id.refresh_layout)
        recyclerView = findViewById(R.id.list)
        progressBar = findViewById(R.id.pager_progressBar)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        ConstraintLayout.inflate(context, R.layout.live_streaming_participant_view, this)

        rankGroup = findViewById(R.id.rank_group)
        votesRankButton = findViewById(R.id.votes_rank)
        dailyVotesText = findViewById(R.id.daily_votes)
        warningPageView = findViewById(R.id.warning_page)
        refreshLayout = findViewById(R.id.refresh_layout)
        recyclerView = findViewById(R.id.list)
        progressBar = findViewById(R.id.pager_progressBar)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach and creates a new adapter and decoration each time.
        // onDetachedFromWindow releases them, which keeps each attach and detach pair balanced.
        initAdapter()
        dailyVotesText.setOnClickListener {
            recyclerView.scrollToPosition(0)
        }
        warningPageView.setButtonClickListener(object : WarningPageView.OnButtonClickListener {
            override fun onButtonClicked(buttonId: Int) {
                // The warning page's button, such as the reload button on the error state, asks
                // the listener to reload the tab that is currently selected.
                listener?.onRefresh(currentRadioItemId)
            }
        })
        refreshLayout.setOnRefreshListener {
            listener?.onRefresh(currentRadioItemId)
        }
        rankGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                currentRadioItemId = checkedId
                // Pull-to-refresh is disabled only on the bookmark tab. Every other tab can be
                // refreshed by swiping.
                refreshLayout.isEnabled = currentRadioItemId != R.id.bookmark_btn
                listener?.onRadioButtonCheckChanged(checkedId)
            }
        })

        // The check is made after the change listener is set, so the listener records the tab and
        // forwards it. RadioGroup skips the callback when that id is already checked.
        rankGroup.check(currentRadioItemId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dailyVotesText.setOnClickListener(null)
        warningPageView.buttonClickListener = null
        refreshLayout.setOnRefreshListener(null)
        adapter.release()
        // Removing the decoration is needed because every attach adds a new one. Without this
        // step, the spacing would be applied again after each re-attach.
        recyclerView.removeItemDecoration(itemDecoration)
    }

    override fun getFocusRadioItem(): Int = currentRadioItemId

    /**
     * Applies the new vote info. If the list already has items, it re-runs onParticipantsLoaded
     * with the adapter's own list so that the warning page and the sort order are recomputed. On
     * the bookmark tab that call returns at once.
     */
    override fun onEventInfoChanged(voteState: Int?, voteInfo: NEVoteInfoBean?) {
        EtLog.d(TAG, "[onEventInfoChanged] $voteState")
        adapter.setVoteInfo(voteState, voteInfo)
        if (adapter.itemCount > 0) {
            onParticipantsLoaded(adapter.list, voteState, voteInfo)
        }
    }

    override fun onParticipantsLoaded(
        list: List<NEParticipantBean>,
        voteState: Int?,
        voteInfo: NEVoteInfoBean?
    ) {
        // A participant result that arrives while the bookmark tab is selected is ignored, so it
        // cannot overwrite the bookmarks. onBookmarksLoaded applies the opposite check.
        if (currentRadioItemId == R.id.bookmark_btn) {
            return
        }

        adapter.participants = list
        adapter.setVoteInfo(voteState, voteInfo)
        // An empty ranking list is shown as an error with a reload button, not as an empty state.
        // onSyncParticipantVoteState is not called in that case.
        if (adapter.itemCount <= 0) {
            warningPageView.setWarningPage(
                0,
                WarningPageConfig.ErrorState(R.string.something_error, R.string.dlg_btn_reload)
            )
            warningPageView.show(true)
        } else {
            listener?.onSyncParticipantVoteState(list)
            warningPageView.hide()
            // The sort mode follows the selected rank tab
            when (currentRadioItemId) {
                R.id.ids_rank -> adapter.setSortMode(1)
                R.id.votes_rank -> adapter.setSortMode(0)
                else -> adapter.setSortMode(-1)
            }
        }
    }

    override fun onBookmarksLoaded(
        list: List<NEParticipantBean>,
        voteState: Int?,
        voteInfo: NEVoteInfoBean?
    ) {
        if (currentRadioItemId != R.id.bookmark_btn) {
            return
        }

        adapter.participants = list
        adapter.setVoteInfo(voteState, voteInfo)
        // Unlike the ranking tabs, bookmarks are synced even when the list is empty.
        listener?.onSyncParticipantVoteState(list)
        // No bookmarks shows the empty-state artwork and text instead of the error page.
        if (adapter.itemCount <= 0) {
            warningPageView.setWarningPage(
                0,
                WarningPageConfig.EmptyState(
                    R.drawable.bg_event_collection_empty,
                    R.string.event_bookmark_empty_text
                )
            )
            warningPageView.show(true)
        } else {
            warningPageView.hide()
        }
    }

    override fun onListStateChanged(state: Int) {
        // State 1 means the list is being loaded
        when (state) {
            1 -> setListRefreshing(true)
            else -> setListRefreshing(false)
        }
    }

    override fun onVoteStateChanged(
        voteState: Int?,
        count: Int?,
        voteInfo: NEVoteInfoBean?
    ) {
        EtLog.d(TAG, "[onVoteStateChanged] $voteState")
        // State 1 means voting is open. If count is null or non-zero, the header shows the
        // daily-votes text with voteInfo?.max(), which passes null when voteInfo is null. For
        // example, count 3 shows the daily-votes text and count 0 shows the done text.
        if (voteState != null && voteState == 1) {
            EtLog.d(TAG, "[onVoteStateChanged] availableVoteCount $count")

            dailyVotesText.text = if (count == null || count != 0) {
                resources.getString(R.string.event_daily_votes, voteInfo?.max())
            } else {
                resources.getString(R.string.event_daily_vote_done)
            }

            votesRankButton.visibility = View.VISIBLE

        } else if (voteState != null && voteState == 2) {
            dailyVotesText.text = resources.getString(R.string.event_vote_is_over)
            votesRankButton.visibility = View.VISIBLE
        } else {
            dailyVotesText.text = resources.getString(R.string.event_no_vote)
            votesRankButton.visibility = View.GONE
        }
    }

    private fun initAdapter() {
        val listItemSpace = resources.getDimension(R.dimen.list_edge_spacing)
        itemDecoration = EtItemDecoration()
        itemDecoration.spacing = listItemSpace
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = EventParticipantAdapter(EtImageLoader.with(this@EventLiveStreamingView))
        adapter.setOnItemClickListener(object : EventParticipantAdapter.OnItemClickListener {
            override fun onVoteClick(position: Int) {
                // A position that yields no item makes the click a no-op, so no null participant
                // reaches the listener.
                val item = adapter.getItem(position) as NEParticipantBean? ?: return
                listener?.onVoteClicked(item)
            }

            override fun onShareClick(position: Int) {
                val item = adapter.getItem(position) as NEParticipantBean? ?: return
                listener?.onShareClicked(item)
            }
        })
        recyclerView.adapter = adapter
    }

    private fun setListRefreshing(refreshing: Boolean) {
        if (refreshing) {
            // A missing adapter counts as -1 items. With items already shown, the swipe indicator
            // spins over the list. With zero items, for example on the first load, the centre
            // progress bar appears instead.
            if ((recyclerView.adapter?.itemCount ?: -1) > 0) {
                refreshLayout.isRefreshing = true
            } else {
                setProgressBarVisibility(View.VISIBLE)
            }
        } else {
            // Stopping clears both indicators, because either one may have been started.
            refreshLayout.isRefreshing = false
            setProgressBarVisibility(View.INVISIBLE)
        }
    }

    private fun setProgressBarVisibility(visibility: Int) {
        // The visibility is written only when it actually changes.
        if (progressBar.visibility != visibility) {
            progressBar.visibility = visibility
        }
    }

    /**
     * The view reports user actions to its host through these callbacks. onRefresh and
     * onRadioButtonCheckChanged receive the view id of a tab rather than an index.
     */
    interface Listener {
        fun onVoteClicked(participant: NEParticipantBean)
        fun onShareClicked(participant: NEParticipantBean)
        fun onRefresh(radioItemId: Int)
        fun onRadioButtonCheckChanged(id: Int)
        fun onSyncParticipantVoteState(list: List<NEParticipantBean>)
    }
}
