/*
 * Shows one participant of an event: a collapsing header with avatar, backdrop, title,
 * description, ranking and vote counts, plus a full-window detail overlay built from the same
 * layout, a floating vote button, a comment popup and follow, comment and share menu actions. The
 * participant comes from the activity's own view model, while event info, vote state, vote results
 * and loading state come from the inherited eventMainViewModel. Each LiveData observer calls a
 * handler that writes the same values into both InfoViewGroup instances, so header and overlay
 * stay in step. The views and both groups are built in onCreate before any observer is registered,
 * because every handler writes into them. EventAlbumFragment is added to the content container
 * once, and only when event info lists a tab of type 0.
 */
package net.lantetix.phone.app.view.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import b.a.a.a_2
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.SdkVersion
import net.lantetix.module.common.log.Logger
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVotesBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.fragment.event.EventAlbumFragment
import net.lantetix.phone.app.view.viewmodel.IEventAlbumViewModel
import net.lantetix.phone.app.view.viewmodel.factory.SubscriptionListViewModelFactory
import net.lantetix.phone.app.view.viewmodel.impl.EventAlbumViewModel
import net.lantetix.phone.core.result.LoadFailure
import net.lantetix.phone.core.result.LoadSuccess
import net.lantetix.phone.core.settings.AppServices
import net.lantetix.phone.helper.BitmapHelper
import net.lantetix.phone.helper.DialogHelper
import net.lantetix.phone.helper.ShareHelper
import net.lantetix.phone.module.EtDefaultAvatarFactory
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.util.AnalyticsHelper
import net.lantetix.phone.util.NumberFormatter
import net.lantetix.phone.util.ScreenUtils
import net.lantetix.phone.util.UrlHelper
import net.lantetix.phone.util.VoteUtils
import net.lantetix.phone.widget.AvatarTarget
import net.lantetix.phone.widget.EventVotesText
import net.lantetix.phone.widget.NEventParticipantView
import net.lantetix.phone.widget.PopupWeb
import net.lantetix.phone.widget.etview.impl.EtProportionalImageView

/**
 * Coordinates two view models and two copies of the header layout. Analytics page views are sent
 * at most once per activity instance, whichever of event info or participant arrives last.
 */
class EventAlbumActivity : EventBaseActivity() {

    /**
     * Pixel sizes read once in onCreate, before initToolbar. They are used for the toolbar height
     * and for the top padding of each info container.
     */
    private var actionBarHeight: Int = 0
    private var statusBarHeight: Int = 0
    /**
     * These lateinit fields are all assigned in onCreate or the init methods it calls. Reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var toolbarViewGroup: InfoViewGroup
    private lateinit var detailViewGroup: InfoViewGroup
    private lateinit var detailView: ViewGroup
    private lateinit var popupWeb: PopupWeb
    private lateinit var voteButton: ImageButton
    private lateinit var viewModel: IEventAlbumViewModel
    private lateinit var defaultAvatarMgr: EtDefaultAvatarFactory
    private lateinit var imageLoader: EtImageLoader

    /**
     * True while the detail overlay is shown. displayDetail and onBackPressed read it.
     */
    private var isDetailDisplayed: Boolean = false
    /**
     * Set only when trackDmpEvent actually tracked, which needs both participant and event info.
     * Until then, every call site retries the page-view event.
     */
    private var isDmpPvHit: Boolean = false
    private var isGaPvHit: Boolean = false
    private val fragmentContentResId: Int = R.id.fragmentContainer
    /**
     * A single listener instance, so checkDescriptionEllipsis can remove exactly the one
     * setDescription added.
     */
    private val descLayoutChangeListener = ViewTreeObserver.OnGlobalLayoutListener { checkDescriptionEllipsis() }

    /**
     * Changes only a parent intent that targets EventMainActivity. It adds this page's event id (0
     * when the extra is missing) and tab id 1 as a Short. When launchType is 3, it also adds
     * ActionBackToPrevious false. A null parent intent is returned unchanged.
     */
    override fun getParentActivityIntent(): Intent? {
        val intent = super.getParentActivityIntent()
        val className = if (intent != null && intent.component != null) intent.component!!.className else null

        if (EventMainActivity::class.java.name == className) {
            val extras = getIntent().extras
            val eventId = extras?.getLong("net.lantetix.phone.EventId") ?: 0L
            intent?.putExtra("net.lantetix.phone.EventId", eventId)
            intent?.putExtra("net.lantetix.phone.EventTabId", 1.toShort())
            if (launchType == 3 && intent != null) {
                intent.putExtra("net.lantetix.phone.ActionBackToPrevious", false)
            }
        }

        return intent
    }

    /**
     * Builds the extras this activity reads. The constructor is private, so a builder only comes
     * from with(), which always sets event and participant ids. build() returns the bundle the
     * setters filled, not a copy. The key strings must match those read in onCreate, onNewIntent,
     * showContent and getParentActivityIntent.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        fun setParticipantBean(bean: NEParticipantBean): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.DataBean", bean)
            return this
        }

        fun setActionBackToPrevious(backToPrevious: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.ActionBackToPrevious", backToPrevious)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun setTabName(tabName: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.TabName", tabName)
            return this
        }

        fun build(): Bundle {
            return bundle
        }

        companion object {

            fun with(eventId: Long, partId: Long): BundleBuilder {
                // The 2 is only an initial capacity. The optional setters add further entries and
                // the bundle grows.
                val b = Bundle(2)
                b.putLong("net.lantetix.phone.EventId", eventId)
                b.putLong("net.lantetix.phone.ParticipantId", partId)
                return BundleBuilder(b)
            }
        }
    }

    /**
     * Order matters here. The heights must be known before initToolbar, and imageLoader before
     * defaultAvatarMgr. All views must exist before the observers are registered, since LiveData
     * may deliver a current value as soon as the activity starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_collapsingtoolbar)

        imageLoader = EtImageLoader.create(this)
        actionBarHeight = ScreenUtils.getActionBarHeight(this)
        statusBarHeight = DialogHelper.getStatusBarHeight(this)

        initActionBar()
        initToolbar()
        initVotesButton()
        initDetailView()
        initCommentBoard()

        defaultAvatarMgr = EtDefaultAvatarFactory(imageLoader)

        // Bundle.EMPTY keeps the factory argument non-null. A missing key_launch_type then reads
        // as 0.
        val extras = intent.extras ?: Bundle.EMPTY
        val factory = SubscriptionListViewModelFactory(application, extras, javaClass.simpleName)
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes and the participant need not load again.
        viewModel = ViewModelProviders.of(
            this,
            factory
        )[EventAlbumViewModel::class.java]

        val mainViewModel = eventMainViewModel
        mainViewModel.getVoteState().observe(this, Observer { handleVoteStateChanged() })
        mainViewModel.getEventInfo().observe(this, Observer { onEventInfoChange() })
        mainViewModel.getVoteResult().observe(this, Observer { onParticipantChanged() })
        mainViewModel.getLoadingState().observe(this, Observer { onLoadingStateChanged() })

        // Observing before loadParticipant ensures the loaded value reaches onParticipantLoaded.
        viewModel.getParticipant().observe(this, Observer { onParticipantLoaded() })
        viewModel.loadParticipant()

        launchController.handleLaunchType(extras.getInt("key_launch_type"))
    }

    /**
     * Re-reads the loading state on every resume so the loading view matches the current value.
     */
    override fun onResume() {
        super.onResume()

        onLoadingStateChanged()
    }

    /**
     * showContent returns early when the fragment is already in the container, so repeated resumes
     * add it only once.
     */
    override fun onPostResume() {
        super.onPostResume()

        showContent()
    }

    /**
     * Removes exactly the observers registered in onCreate, on both view models.
     */
    override fun onDestroy() {
        super.onDestroy()

        val mainViewModel = eventMainViewModel
        mainViewModel.getVoteState().removeObservers(this)
        mainViewModel.getEventInfo().removeObservers(this)
        mainViewModel.getVoteResult().removeObservers(this)
        mainViewModel.getLoadingState().removeObservers(this)

        viewModel.getParticipant().removeObservers(this)
    }

    /**
     * A different participant id restarts the page: this instance finishes and a fresh
     * EventAlbumActivity starts with the new extras. The same id keeps the current page. A missing
     * extra reads as 0.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val newParticipantId = intent?.getLongExtra("net.lantetix.phone.ParticipantId", 0)
        Logger.debug(
            TAG, "[onNewIntent] " +
                    "original participant id: ${viewModel.getParticipantId()}, " +
                    "new participant id: $newParticipantId"
        )
        val curParticipantId = viewModel.getParticipantId()
        if (curParticipantId != newParticipantId) {
            finish()
            val targetIntent = Intent(this, EventAlbumActivity::class.java)
                .putExtras(intent?.extras)
            startActivity(targetIntent)
        }
    }

    override fun initActionBar() {
        super.initActionBar()

        val actionBar = toolbarController
        actionBar.setDisplayHomeEnabled(true)
        actionBar.setDisplayBackEnabled(true)
    }

    /**
     * With LAYOUT_STABLE and LAYOUT_FULLSCREEN the content draws under the status bar. The toolbar
     * therefore grows by statusBarHeight and is padded by it. For example, a 168px action bar and
     * 72px status bar give a 240px toolbar with 72px top padding.
     */
    private fun initToolbar() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        val toolbar = findViewById<Toolbar>(R.id.et_toolbar)
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        toolbar.layoutParams.height = actionBarHeight + statusBarHeight

        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        collapsingToolbar.expandedTitleGravity = Gravity.TOP or Gravity.LEFT
        collapsingToolbar.setExpandedTitleMarginTop(actionBarHeight)
        collapsingToolbar.setExpandedTitleMarginStart(
            resources
                .getDimensionPixelSize(R.dimen.event_toolbar_title_margin_left)
        )
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.EtCollapsingToolbarTitleStyle)
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.EventToolbarTitleStyle)
        collapsingToolbar.isTitleEnabled = true

        val context = this
        // A transparent scrim means collapsing never paints a solid colour over the header.
        collapsingToolbar.setContentScrimColor(ContextCompat.getColor(context, android.R.color.transparent))

        val toolbarParams = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // SNAP is OR-ed into the existing flags. A partial scroll then settles fully expanded or
        // fully collapsed.
        toolbarParams.scrollFlags = toolbarParams.scrollFlags or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

        // The header content is inflated without a parent and added at index 0, so the toolbar is
        // drawn above it. A parallax multiplier of 1.0 moves it with the scroll.
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_event_toolbar, null, false) as ViewGroup
        val lp = CollapsingToolbarLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
        lp.parallaxMultiplier = 1.0f
        collapsingToolbar.addView(contentView, 0, lp)

        toolbarViewGroup = InfoViewGroup()
        initInfoViewGroup(contentView, toolbarViewGroup)
        // Only the header copy is limited to MAX_DESCRIPTION_LINES with an end ellipsis. The
        // overlay shows the full text, and read more opens it.
        toolbarViewGroup.descriptionText?.maxLines = MAX_DESCRIPTION_LINES
        toolbarViewGroup.descriptionText?.ellipsize = TextUtils.TruncateAt.END
        toolbarViewGroup.readMoreText?.setOnClickListener { displayDetail(true) }
    }

    /**
     * Inflates the same header layout a second time as a full-window overlay added on top of the
     * content. It starts INVISIBLE, and displayDetail(false) later sets it GONE.
     */
    private fun initDetailView() {
        val inflater = LayoutInflater.from(this@EventAlbumActivity)
        detailView = inflater.inflate(R.layout.layout_event_toolbar, null, false) as ViewGroup
        detailView.visibility = View.INVISIBLE
        // Consuming every touch keeps taps from reaching the views underneath while the overlay is
        // shown.
        detailView.setOnTouchListener { _, _ -> true } // prevent event going through

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window.addContentView(detailView, params)

        detailViewGroup = InfoViewGroup().apply {
            initInfoViewGroup(detailView, this)
            titleText?.visibility = View.VISIBLE
            val containerParams = infoContainer?.layoutParams
            // The overlay's info container fills the window so a long description can use the
            // whole height.
            containerParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            infoContainer?.layoutParams = containerParams
            collapsingButton?.visibility = View.VISIBLE
            collapsingButton?.setOnClickListener { displayDetail(false) }
        }
    }

    /**
     * Fills a group by id lookups. An id the layout lacks leaves that field null, which is why
     * every later use is a safe call. Animation is turned off on the three vote views. The info
     * container is padded by toolbar plus status bar height so its text starts below the toolbar.
     */
    private fun initInfoViewGroup(parent: View, group: InfoViewGroup) {
        group.titleText = parent.findViewById(R.id.dummy_toolbar_title)
        group.subtitleText = parent.findViewById(R.id.subtitle)
        group.descriptionText = parent.findViewById(R.id.description)
        group.readMoreText = parent.findViewById(R.id.read_more)
        group.ranking = parent.findViewById(R.id.rank)
        group.totalVotesText = parent.findViewById(R.id.total_votes)
        group.etVotesText = parent.findViewById(R.id.et_votes)
        group.mentorVoteText = parent.findViewById(R.id.mentor_votes)
        group.totalVotesText?.setAnimated(false)
        group.etVotesText?.setAnimated(false)
        group.mentorVoteText?.setAnimated(false)
        group.backdropImage = parent.findViewById(R.id.backdrop)
        group.maskView = parent.findViewById(R.id.mask)
        group.avatarImage = parent.findViewById(R.id.avatar)
        group.avatarImage?.setup()
        group.infoContainer = parent.findViewById(R.id.info_container)
        group.infoContainer?.setPadding(0, actionBarHeight + statusBarHeight, 0, 0)
        group.collapsingButton = parent.findViewById(R.id.collapsing_button)
        group.scrollView = parent.findViewById(R.id.scroll_view)
    }

    /**
     * The popup closes itself, so its close listener re-enables interactionController, which
     * displayCommentBoard(true) disabled.
     */
    private fun initCommentBoard() {
        val parent = findViewById<ViewGroup>(R.id.mainContent)
        popupWeb = PopupWeb.Builder.create(this, parent)
            .setOnCloseListener(object : PopupWeb.OnCloseListener {
                override fun onClose() {
                    interactionController.setEnabled(true)
                }
            })
            .build()
    }

    /**
     * The vote button is created in code and stays INVISIBLE until refreshVoteButton decides. It
     * sits at the bottom right of mainContent with equal right and bottom margins. A click does
     * nothing while the participant is still null.
     */
    private fun initVotesButton() {
        voteButton = ImageButton(this).apply {
            background = null
            setPadding(0, 0, 0, 0)
            visibility = View.INVISIBLE
        }

        val buttonSize = resources.getDimensionPixelSize(R.dimen.event_vote_button_size)
        val lp =
            CoordinatorLayout.LayoutParams(buttonSize, buttonSize).apply {
                gravity = Gravity.RIGHT or Gravity.BOTTOM
                val marginRightBottom =
                    resources.getDimensionPixelSize(R.dimen.event_vote_button_margin_right_bottom)
                setMargins(0, 0, marginRightBottom, marginRightBottom)
            }

        val parent = findViewById<ViewGroup>(R.id.mainContent)
        parent.addView(voteButton, lp)

        voteButton.setOnClickListener(View.OnClickListener {
            val participant = viewModel.getParticipant().value
            if (participant != null) {
                eventMainViewModel.vote(participant)
            }
        })

    }

    /**
     * Only a state value of exactly 1 shows the loading view. Null or any other value hides it.
     */
    private fun onLoadingStateChanged() {
        val state = eventMainViewModel.getLoadingState().value
        if (state == null || state != 1) {
            loadingView.hide()
        } else {
            loadingView.show()
        }
    }

    /**
     * The badge URL is applied to both avatars only when the event supplies one. The GA and DMP
     * page views need both event and participant, so they may do nothing here and fire later from
     * updateParticipantInfo. showContent is retried because the tab check depends on event info,
     * so this is often where the fragment is first added.
     */
    private fun onEventInfoChange() {
        val eventBean = eventMainViewModel.getEventInfo().value
        if (eventBean != null) {
            eventBean.voteInfo?.imgAdvanceUrl?.let { advanceUrl ->
                toolbarViewGroup.avatarImage?.setBadgeUrl(advanceUrl)
                detailViewGroup.avatarImage?.setBadgeUrl(advanceUrl)
            }
        }

        sendGaScreen()
        if (!isDmpPvHit) {
            isDmpPvHit = trackDmpEvent("page", "view")
        }

        setVoteTextColor()
        onParticipantChanged()
        showContent()
    }

    private fun onParticipantLoaded() {
        val bean = viewModel.getParticipant().value
        if (bean != null) {
            onParticipantChanged()
            updateParticipantInfo()
        }
    }

    /**
     * Ranking visibility depends on vote state, so the ranking text is rebuilt before the button
     * and counts refresh.
     */
    private fun handleVoteStateChanged() {
        val bean = viewModel.getParticipant().value
        if (bean != null) {
            bean.rankingText?.let { text -> setRanking(text) }
        }
        onParticipantChanged()
    }

    /**
     * Pushes the current participant to the main view model as a one-item list, then refreshes the
     * button and counts. It does nothing until the participant is loaded. Four observers call it.
     */
    private fun onParticipantChanged() {
        val participantBean = viewModel.getParticipant().value ?: return

        eventMainViewModel.updateParticipants(listOf(participantBean))

        refreshVoteButton()
        updateVoteCounts()
    }

    /**
     * A fresh loader clears any previous image request on the button before each decision. The
     * button shows only when VoteUtils.canVote accepts the state and participant. Its icon URL may
     * be null when event info is missing.
     */
    private fun refreshVoteButton() {
        val loader = EtImageLoader.create(this)
        loader.clear(voteButton)

        val participantBean = viewModel.getParticipant().value
        val voteState = eventMainViewModel.getVoteState().value?.state
        if (VoteUtils.canVote(voteState, participantBean)) {
            voteButton.visibility = View.VISIBLE

            val eventInfo = eventMainViewModel.getEventInfo().value
            VoteUtils.loadVoteButton(
                loader, voteButton,
                eventInfo?.voteInfo?.iconBtnUrl
            )

        } else {
            voteButton.visibility = View.INVISIBLE
        }

    }

    /**
     * There are three guards: a pending fragment operation, a fragment already in the container,
     * and no type-0 tab (also true while event info is null). Ids come from the launching intent
     * and read 0 when absent.
     */
    private fun showContent() {
        if (isFragmentPending) {
            return
        }

        val fmgr = supportFragmentManager
        val current = fmgr.findFragmentById(fragmentContentResId)
        if (current != null) {
            return
        }

        if (isVideoTabNotExist()) {
            return
        }

        val eventId = intent.extras.getLong("net.lantetix.phone.EventId")
        val participantId = intent.extras.getLong("net.lantetix.phone.ParticipantId")
        val argument = EventAlbumFragment.BundleBuilder.with(eventId, participantId).build()
        val fragment = EventAlbumFragment()
        fragment.arguments = argument

        fmgr.beginTransaction().run {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(fragmentContentResId, fragment)
            commit()
        }
    }

    /**
     * Returns true when event info is null, has no tabs, or has no tab whose type is 0.
     */
    private fun isVideoTabNotExist(): Boolean {
        return eventMainViewModel.getEventInfo().value
            ?.tabs?.find { it.type == 0 } == null
    }

    /**
     * Adds three always-shown actions. Follow starts with the inactive icon. Its icon and the
     * visibility of comment and share are adjusted in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        if (menu == null) {
            return result
        }

        menu.add(Menu.NONE, R.id.et_action_follow, Menu.NONE, resources.getString(R.string.action_follow)).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(R.drawable.btn_event_collect_inactive)
        }
        menu.add(Menu.NONE, R.id.et_action_comment, Menu.NONE, resources.getString(R.string.action_comment)).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(R.drawable.btn_event_comment)
        }
        menu.add(Menu.NONE, R.id.et_action_share, Menu.NONE, resources.getString(R.string.action_share)).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(R.drawable.ic_share)
        }

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        if (menu == null) {
            return result
        }

        val followItem = menu.findItem(R.id.et_action_follow)

        // The follow icon always mirrors isFollowing, and invalidateOptionsMenu re-runs this
        // method after a toggle.
        if (viewModel.isFollowing()) {
            followItem.setIcon(R.drawable.btn_event_collect_active)
        } else {
            followItem.setIcon(R.drawable.btn_event_collect_inactive)
        }

        val participantBean = viewModel.getParticipant().value
        val shareLink = participantBean?.shareLink
        // A null or empty share link hides both comment and share, so they stay hidden until a
        // participant with a link loads.
        var isShareLinkAvailable = shareLink != null && shareLink.isNotEmpty()

        menu.findItem(R.id.et_action_comment).isVisible = isShareLinkAvailable
        menu.findItem(R.id.et_action_share).isVisible = isShareLinkAvailable

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item maps to Integer.MIN_VALUE, which matches no action and falls through to
        // super.
        val itemId = item?.itemId ?: Integer.MIN_VALUE
        when (itemId) {
            R.id.et_action_follow -> {
                toggleFollow()
            }
            R.id.et_action_comment -> {
                displayCommentBoard(true)
            }
            R.id.et_action_share -> {
                shareTo()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Back closes the comment popup first, then the detail overlay, and only then leaves the
     * activity.
     */
    override fun onBackPressed() {
        if (popupWeb.handleBack()) {
            return
        } else if (isDetailDisplayed) {
            displayDetail(false)
        } else {
            super.onBackPressed()
        }
    }

    private fun setTitle(title: String?) {
        val text = title
        collapsingToolbar.title = text
        toolbarViewGroup.titleText?.text = text
        detailViewGroup.titleText?.text = text
    }

    private fun setSubtitle(subtitle: String?) {
        toolbarViewGroup.subtitleText?.text = subtitle
        detailViewGroup.subtitleText?.text = subtitle
    }

    /**
     * The ranking is formatted only when VoteUtils.isRankingVisible accepts the current vote
     * state. Otherwise both ranking views are cleared with null.
     */
    private fun setRanking(ranking: String?) {
        val eventState = eventMainViewModel.getVoteState().value?.state
        val text: String?
        if (VoteUtils.isRankingVisible(eventState)) {
            text = getString(R.string.event_participant_ranking, ranking)
        } else {
            text = null
        }
        toolbarViewGroup.ranking?.text = text
        detailViewGroup.ranking?.text = text
    }

    /**
     * The description is parsed as HTML. API N and above use FROM_HTML_MODE_LEGACY, older versions
     * the single-argument overload. The NewApi lint check is suppressed for this method. Each call
     * registers the layout listener so the ellipsis is checked once the new text is laid out.
     */
    @SuppressLint("NewApi")
    private fun setDescription(description: String?) {
        val text: Spanned
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY)
        } else {
            text = Html.fromHtml(description)
        }
        toolbarViewGroup.descriptionText?.text = text
        detailViewGroup.descriptionText?.text = text

        val observer = toolbarViewGroup.descriptionText?.viewTreeObserver
        observer?.addOnGlobalLayoutListener(descLayoutChangeListener)
    }

    private fun setEtVotes(votes: String?) {
        setVoteCount(toolbarViewGroup.etVotesText, votes)
        setVoteCount(detailViewGroup.etVotesText, votes)
    }

    private fun setMentorVotes(votes: String?) {
        setVoteCount(toolbarViewGroup.mentorVoteText, votes)
        setVoteCount(detailViewGroup.mentorVoteText, votes)
    }

    private fun setTotalVotes(votes: String?) {
        setVoteCount(toolbarViewGroup.totalVotesText, votes)
        setVoteCount(detailViewGroup.totalVotesText, votes)
    }

    /**
     * refresh follows setCount so the view redraws with the new value.
     */
    private fun setVoteCount(textView: EventVotesText?, count: String?) {
        textView?.setCount(count)
        textView?.refresh()
    }

    private fun updateVotesVisibility(visibility: Int) {
        toolbarViewGroup.totalVotesText?.visibility = visibility
        toolbarViewGroup.etVotesText?.visibility = visibility
        toolbarViewGroup.mentorVoteText?.visibility = visibility

        detailViewGroup.totalVotesText?.visibility = visibility
        detailViewGroup.etVotesText?.visibility = visibility
        detailViewGroup.mentorVoteText?.visibility = visibility
    }

    /**
     * A textColor of -1 means no event colour and falls back to event_gold. Because -1 is also the
     * int value of opaque white, a white textColor is treated the same way.
     */
    private fun setVoteTextColor() {
        val voteInfo = eventMainViewModel.getEventInfo().value?.voteInfo
        val textColor = voteInfo?.textColor ?: -1

        var color = textColor
        if (color == -1) {
            // no color given by the event, fall back to the default one
            color = ContextCompat.getColor(this, R.color.event_gold)
        }
        setVoteTextColor(
            color,
            toolbarViewGroup.totalVotesText, toolbarViewGroup.etVotesText, toolbarViewGroup.mentorVoteText,
            detailViewGroup.totalVotesText, detailViewGroup.etVotesText, detailViewGroup.mentorVoteText
        )

    }

    /**
     * Null entries are skipped. Each remaining view gets the colour and is redrawn.
     */
    private fun setVoteTextColor(color: Int, vararg array: EventVotesText?) {
        for (view in array) {
            view?.setCountTextColor(color)
            view?.refresh()
        }
    }

    /**
     * A blank URL, meaning empty or whitespace only, loads the default avatar. Any other URL is
     * loaded with skipMemoryCache(true), so a cached bitmap from memory is not reused. A result
     * arriving after finish is ignored, and a null drawable leaves the views as they were.
     */
    private fun loadAvatar(
        avatarImage: ImageView,
        backdropImage: ImageView?,
        avatarUrl: String
    ) {
        Logger.debug(TAG, "[loadAvatar] $avatarUrl")
        val size = avatarUrl.isBlank()
        if (size) {
            loadDefaultAvatar(avatarImage, backdropImage)
        } else {
            val avatarTarget = object : AvatarTarget(avatarImage) {
                override fun onAvatarLoaded(drawable: Drawable?) {
                    if (isFinishing) {
                        return
                    }
                    if (drawable == null) {
                        LoadFailure()
                    } else {
                        val avatarImage = view as ImageView

                        applyAvatar(avatarImage, backdropImage, drawable)
                        LoadSuccess()
                    }
                }

                // Empties both the avatar and the backdrop image.
                override fun d(drawable: Drawable?) {
                    (view as ImageView).setImageDrawable(null)
                    backdropImage?.setImageDrawable(null)
                }
            }

            val options = RequestOptions().skipMemoryCache(true)
            imageLoader.load(avatarUrl)
                .apply(options)
                .into(avatarTarget)
        }
    }

    /**
     * Uses the same target logic as loadAvatar, but the request comes from defaultAvatarMgr
     * instead of a URL.
     */
    private fun loadDefaultAvatar(avatarImage: ImageView, backdropImage: ImageView?) {
        val avatarTarget = object : AvatarTarget(avatarImage) {
            override fun onAvatarLoaded(drawable: Drawable?) {
                if (isFinishing) {
                    return
                }
                if (drawable == null) {
                    LoadFailure()
                } else {
                    val avatarImage = view as ImageView
                    applyAvatar(avatarImage, backdropImage, drawable)
                    LoadSuccess()
                }
            }

            override fun d(drawable: Drawable?) {
                (view as ImageView).setImageDrawable(null)
                backdropImage?.setImageDrawable(null)
            }
        }
        defaultAvatarMgr.createRequest(Drawable::class.java).run {
            into(avatarTarget)
        }
    }

    /**
     * Sets the avatar drawable. The bitmap is handed to the a_2 chain only when a backdrop view
     * exists.
     */
    private fun applyAvatar(avatarImage: ImageView, backdropImage: ImageView?, drawable: Drawable) {
        avatarImage.setImageDrawable(drawable)

        val bmp = BitmapHelper.toBitmap(drawable)
        if (backdropImage != null) {
            a_2.a(this).a(1).a(bmp).a(backdropImage)
        }
    }

    /**
     * Requesting the current state does nothing. Showing makes the overlay VISIBLE and disables
     * interactionController. Hiding sets it GONE and re-enables it. Read more opens the overlay;
     * the collapsing button and back close it.
     */
    private fun displayDetail(isDisplay: Boolean) {
        if (isDisplay == isDetailDisplayed) {
            return
        }

        isDetailDisplayed = isDisplay
        if (isDisplay) {
            detailView.visibility = View.VISIBLE
            interactionController.setEnabled(false)
        } else {
            detailView.visibility = View.GONE
            interactionController.setEnabled(true)
        }
    }

    /**
     * The analytics label is event title, participant id and participant title joined by '/'. For
     * example, "Spring", 42 and "Band" give "Spring/42/Band", and a null part appears as "null".
     * Only following also sends a DMP click, whose result is ignored.
     */
    private fun toggleFollow() {
        val eventBean = eventMainViewModel.getEventInfo().value
        val participantBean = viewModel.getParticipant().value

        val label = "${eventBean?.title}" + '/' +
                "${participantBean?.id}" + '/' +
                "${participantBean?.title}"

        val toastMsg: String
        if (viewModel.isFollowing()) {
            viewModel.unfollow()
            toastMsg = getString(R.string.event_follow_cancel)
            val action = getString(R.string.ga_event_participant_unfollow)
            AnalyticsHelper.sendEvent(action, label)
        } else {
            viewModel.follow()
            toastMsg = getString(R.string.event_follow_success)
            trackDmpEvent("click", "tracking")
            val action = getString(R.string.ga_event_participant_follow)
            AnalyticsHelper.sendEvent(action, label)
        }

        Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show()
        invalidateOptionsMenu()
    }

    /**
     * Only true is passed here. Closing normally goes through the popup's own close listener.
     */
    private fun displayCommentBoard(isDisplay: Boolean) {
        if (isDisplay) {
            popupWeb.show()
            interactionController.setEnabled(false)

            val eventBean = eventMainViewModel.getEventInfo().value
            val participantBean = viewModel.getParticipant().value
            val label = "${eventBean?.title}" + '/' +
                    "${participantBean?.id}" + '/' +
                    "${participantBean?.title}"
            val action = getString(R.string.ga_event_participant_comment)
            AnalyticsHelper.sendEvent(action, label)
        } else {
            popupWeb.hide()
            interactionController.setEnabled(true)
        }
    }

    /**
     * Sharing needs a loaded participant, but the GA share event is sent either way.
     */
    private fun shareTo() {
        val eventBean = eventMainViewModel.getEventInfo().value
        val participantBean = viewModel.getParticipant().value
        if (participantBean != null) {
            val title = getString(R.string.share_event_participant_to, participantBean.title)
            ShareHelper.share(this, participantBean.shareLink, title)
        }

        val label = "${eventBean?.title}" + '/' +
                "${participantBean?.id}" + '/' +
                "${participantBean?.title}"
        val action = getString(R.string.ga_event_participant_share)
        AnalyticsHelper.sendEvent(action, label)
    }

    /**
     * Writes texts, ranking and avatars into both groups. It then refreshes the menu, since
     * comment and share visibility depend on this participant, and retries the page views that may
     * have lacked the participant earlier.
     */
    private fun updateParticipantInfo() {
        val participantBean = viewModel.getParticipant().value ?: return

        setTitle(participantBean.title)
        setSubtitle(participantBean.subtitle)
        setDescription(participantBean.description)
        setRanking(participantBean.rankingText)

        updateParticipantView(toolbarViewGroup, participantBean)
        updateParticipantView(detailViewGroup, participantBean)

        // The comment page is built from the comment base URL and the share link. Nothing is
        // loaded for an empty link, which matches the comment action being hidden.
        participantBean.shareLink.let { url ->
            if (url.isNotEmpty()) {
                val formatted = UrlHelper.buildCommentUrl(AppServices.getCommentBaseUrl(), url)
                popupWeb.loadUrl(formatted)
            }
        }

        invalidateOptionsMenu()
        sendGaScreen()
        if (!isDmpPvHit) {
            isDmpPvHit = trackDmpEvent("page", "view")
        }
    }

    /**
     * The badge is enabled from isAdvance before the avatar loads. A group without an avatar view
     * is skipped, backdrop included.
     */
    private fun updateParticipantView(group: InfoViewGroup, participantBean: NEParticipantBean) {
        group.avatarImage?.let {
            it.isBadgeEnable = participantBean.isAdvance
            loadAvatar(it, group.backdropImage, participantBean.icon)
        }
    }

    /**
     * Counts show only when the vote state allows, votes exist and VoteUtils.hasVotes is true.
     * Each count is formatted with the ten-thousand unit string. In every other case all six vote
     * views are hidden.
     */
    private fun updateVoteCounts() {
        val participant = viewModel.getParticipant().value
        var voteCount: NEVotesBean? = null
        if (participant != null) {
            voteCount = participant.votes
        }

        val eventState = eventMainViewModel.getVoteState().value?.state
        if (VoteUtils.isVotesVisible(eventState)
            && voteCount != null
            && VoteUtils.hasVotes(voteCount)
        ) {
            val abbrUnit = getString(R.string.digits_ten_thousand)

            val voteString = NumberFormatter.format(voteCount.votes, abbrUnit)
            setTotalVotes(voteString)

            val etString = NumberFormatter.format(voteCount.etVotes, abbrUnit)
            setEtVotes(etString)

            val mentorString = NumberFormatter.format(voteCount.mentorVotes, abbrUnit)
            setMentorVotes(mentorString)

            updateVotesVisibility(View.VISIBLE)
        } else {
            updateVotesVisibility(View.GONE)
        }
    }

    /**
     * Line index 1 is the second line. With MAX_DESCRIPTION_LINES at 2 it is the last visible
     * line, where the end ellipsis appears. A null layout counts as no ellipsis. The listener is
     * removed after this first check either way, so read more is re-evaluated only after the next
     * setDescription.
     */
    private fun checkDescriptionEllipsis() {
        val hasEllipse = toolbarViewGroup.descriptionText?.run {
            layout != null && layout.getEllipsisCount(1) > 0
        } ?: false
        toolbarViewGroup.readMoreText?.visibility = if (hasEllipse) View.VISIBLE else View.GONE

        val observer = toolbarViewGroup.descriptionText?.viewTreeObserver
        observer?.removeOnGlobalLayoutListener(descLayoutChangeListener)
    }

    /**
     * Sends at most once per activity instance. The flag is set only after both event info and
     * participant exist. The screen name joins menu type, event title, tab name, page label,
     * participant id and title with '/'.
     */
    private fun sendGaScreen() {
        if (isGaPvHit) {
            return
        }

        val eventBean = eventMainViewModel.getEventInfo().value ?: return
        val participantBean = viewModel.getParticipant().value ?: return
        val channel = viewModel.getTabName()
        val screenName = "${getString(R.string.ga_menu_type_p)}/" +
                "${eventBean.title}/" +
                "$channel/" +
                "${getString(R.string.ga_participant_page)}/" +
                "${participantBean.id}/" +
                participantBean.title
        AnalyticsHelper.sendScreen(screenName)
        isGaPvHit = true
    }

    /**
     * Returns false without tracking when either the participant or event info is missing. Callers
     * rely on this to retry the page view. The path uses getParticipantId, while the GA labels use
     * the participant bean's id.
     */
    private fun trackDmpEvent(actionType: String, actionName: String): Boolean {
        val participantBean = viewModel.getParticipant().value ?: return false
        val eventBean = eventMainViewModel.getEventInfo().value ?: return false

        val channel = viewModel.getTabName()
        val participantId = viewModel.getParticipantId()
        val title = participantBean.title
        val campaign = DmpReqVo.Page.Campaign(
            eventBean.title,
            "participant",
            actionName,
            "${eventBean.title}/" +
                    "$channel/" +
                    "${getString(R.string.dmp_participant_page)}/" +
                    "$participantId/" +
                    title
        )
        dmpHelper.track(actionType, campaign)
        return true
    }

    /**
     * A transparent status bar lets the header show beneath it, together with the fullscreen
     * layout flags set in initToolbar.
     */
    override fun getStatusBarColorResId(): Int {
        return android.R.color.transparent
    }

    override fun getActionBarBackgroundMode(): Int {
        return 4
    }

    /**
     * Holds the views of one inflated header layout. There are two instances, the header and the
     * overlay, and each setter writes to both. Every field is nullable because the id lookups may
     * find nothing.
     */
    private class InfoViewGroup {
        var backdropImage: EtProportionalImageView? = null
        var maskView: View? = null
        var avatarImage: NEventParticipantView? = null
        var infoContainer: ViewGroup? = null
        var collapsingButton: View? = null
        var scrollView: ScrollView? = null
        var titleText: TextView? = null
        var subtitleText: TextView? = null
        var descriptionText: TextView? = null
        var readMoreText: TextView? = null
        var totalVotesText: EventVotesText? = null
        var etVotesText: EventVotesText? = null
        var mentorVoteText: EventVotesText? = null
        var ranking: TextView? = null
    }

    companion object {
        /**
         * Changing this also changes which line checkDescriptionEllipsis must inspect, since it
         * checks line index 1.
         */
        const val MAX_DESCRIPTION_LINES = 2
        private val TAG = EventAlbumActivity::class.java.simpleName
    }

}
