/*
 * Shows the comment board for one news item or one video, driven by the EntryArgs stored in its
 * arguments. A shared frame view model is picked by entry type; for a video it comes from the
 * parent fragment's scope or the activity's, and for news from the activity's. It carries the
 * input box, reply target, login and loading state. A fragment-scoped CommentViewModel owns the
 * comment data and reports page and action states. onActivityCreated must run before the
 * list-dependent methods, because it builds the list controller, adapters and observers, then
 * requests comments unless totalCount marks the board abnormal. Scrolls to a far comment are
 * stored as a PendingScroll, which runPendingScroll replays once, and only when autoShowKeyboard
 * was set.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.DeleteConfirmListener
import callbacks.ReportCancelClickListener
import callbacks.ReportCheckedChangeListener
import callbacks.ReportSendClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.scrollToPositionWithOffset
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CommentPageReferrer
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.ReportItemBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.model.state.CommentBoardException
import net.lantetix.phone.app.model.state.CommentPageState
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.model.state.ReplyTarget
import net.lantetix.phone.app.view.viewmodel.ICommentFrameViewModel
import net.lantetix.phone.app.view.viewmodel.ICommentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoContentListViewModel
import net.lantetix.phone.common.constant.isEtCommentBoardAbnormal
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.databinding.DlgReportListBinding
import net.lantetix.phone.databinding.FragmentEtCommentBinding
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.EtDialogs
import net.lantetix.phone.module.KeyboardMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtNewsTypeUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.controller.CommentDividerHeaderController
import net.lantetix.phone.widget.recyclerview.controller.CommentListController
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.decoration.StickyHeaderDecoration
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode
import kotlin.Lazy
import kotlin.ranges.IntRange

class EtCommentFragment : Fragment() {

    internal val log: EtLogDelegate.IFixedTagLog = EtLog.newInstance("EtCommentFragment")

    /**
     * Koin injection resolved on first use; onCommentEntered uses it to send comment and reply
     * click events.
     */
    private val dmpClientLazy = inject<IEtDmpClient>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Read from the fragment arguments on first access; newInstance stores them there with
     * applyArgs.
     */
    private val entryArgsLazy = lazy<EntryArgs> { arguments.getEntryArgs() }
    private val imageLoaderLazy = lazy { EtImageLoader.with(this) }

    /**
     * Injected with an empty parameter list; onCreate uses it once, through hitPageView, to record
     * a page view.
     */
    private val hitPvApiModelLazy =
        inject<IHitPvApiModel>(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            parameters = { parametersOf() }
        )

    private val memberLazy = inject<IEtMemberX>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    internal val entryArgs by entryArgsLazy
    /**
     * Created on first access with no locking, so it is meant to be read on the main thread only.
     * It is shared beyond this fragment, so values written here, such as isEnterCommentShown or
     * the reply target, are seen by the other users of the same scope.
     */
    private val commentFrameViewModelLazy: Lazy<ICommentFrameViewModel> =
        lazy(LazyThreadSafetyMode.NONE) {
            val model: ICommentFrameViewModel = when (val args = entryArgs) {
                is EntryArgs.Video -> {
                    val videoParams = EntryArgsParameters(args, 0)

                    // When the fragment has no parent, the safe call yields null and the
                    // activity-scoped instance is used instead.
                    parentFragment?.getViewModel<VideoContentListViewModel>(
                        parameters = videoParams
                    ) ?: getActivityViewModel<VideoContentListViewModel>(
                        parameters = videoParams
                    )
                }
                is EntryArgs.News -> {
                    // The two entry types pass a different second argument to EntryArgsParameters.
                    val headerParamsForCommentPageViewModel = EntryArgsParameters(args, 1)

                    getActivityViewModel<CommentPageViewModel>(
                        parameters = headerParamsForCommentPageViewModel
                    )
                }
            }
            log.d("create ICommentFrameViewModel: $model")
            model
        }
    internal val commentFrameViewModel by commentFrameViewModelLazy

    /**
     * Scoped to this fragment. The current time is taken once, when the view model is first
     * created, and is not updated when the fragment's view is rebuilt.
     */
    private val commentViewModelLazy: Lazy<ICommentViewModel> = viewModel<CommentViewModel> {
        parametersOf(DateTimeManager.getCurrentTimeInMillis(), entryArgs.commentTarget, entryArgs
                .isSheetHeaderStyle, entryArgs.uiStyle)
    }
    internal val commentViewModel by commentViewModelLazy

    val dmpClient: IEtDmpClient by dmpClientLazy
    private val hitPvApi: IHitPvApiModel by hitPvApiModelLazy
    private val member by memberLazy
    private val imageLoader: EtImageLoader by imageLoaderLazy
    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that may arrive outside that
     * window read it with a safe call and return early. requireBinding throws outside that window.
     */
    private var binding: FragmentEtCommentBinding? = null
    internal val requireBinding: FragmentEtCommentBinding
        get() = requireNotNull(binding)

    /**
     * Assigned in onActivityCreated; updateContentState, onClick and refreshComments read it, so
     * they must not run before that point.
     */
    internal lateinit var commentListController: CommentListController
    /**
     * Set only for the sheet header style. Its adapter's row count is added to list indices to
     * turn them into RecyclerView positions.
     */
    internal var dividerHeaderController: CommentDividerHeaderController? = null
    /**
     * Created only for SCROLL_INSIDE; reply handling asks it whether the keyboard is currently
     * shown.
     */
    private var keyboardMonitor: KeyboardMonitor? = null
    /**
     * Tracks the last dialog shown: report list, report success or delete confirmation. Each new
     * dialog dismisses the one stored here first, so at most one of them is tracked at a time.
     */
    internal var reportDialog: AlertDialog? = null

    /**
     * Remembers a target position. Invoking it puts that row at the top with zero offset if the
     * view still exists, and does nothing once the binding has been cleared.
     */
    internal inner class PendingScroll(val position: Int) {
        operator fun invoke() = binding?.let {
            it.list.scrollToPositionWithOffset(position, 0)
        } ?: Unit
    }

    /**
     * Set in onCreate from Video args only. It gates runPendingScroll and is cleared after the
     * first use.
     */
    private var autoShowKeyboard: Boolean = false
    /**
     * Set by scrollToComment when the target is outside the near window; cleared when a direct
     * jump is made.
     */
    internal var pendingScroll: PendingScroll? = null
    /**
     * Set when a reply is clicked under SCROLL_INSIDE while the keyboard is hidden; setReplyTarget
     * clears it when the reply target becomes null.
     */
    internal var pendingScrollOnReply: Boolean = false

    /**
     * Acts only while autoShowKeyboard is true and clears it at once, so the stored scroll is
     * replayed at most once per onCreate. The post delays it until after the current layout pass,
     * and pendingScroll is read when the posted block runs, not when it is queued.
     */
    private fun runPendingScroll() {
        if (autoShowKeyboard) {
            binding?.root?.post {
                pendingScroll?.invoke()
            }
            autoShowKeyboard = false
        }
    }

    /**
     * checkIsEmpty means different things to the two callers. handlePageState passes
     * endOfPaginationReached, and the model build listener passes adapter.isEmpty(). The empty
     * page appears only when the flag is true and the adapter has no items. Example: flag false
     * with 0 items shows the content view and skips the pending scroll.
     */
    private fun updateContentState(checkIsEmpty: Boolean) {
        val b = binding ?: return

        log.d("[checkContentState] checkIsEmpty=$checkIsEmpty, " +
                "count=${commentListController.adapter.itemCount}")

        // The adapter's emptiness is checked here as well as the flag, so a true flag with loaded
        // items still shows content.
        if (checkIsEmpty && commentListController.adapter.isEmpty()) {
            b.warningPage.showEmpty()
        } else {
            b.warningPage.showContent()
            if (commentListController.adapter.itemCount > 0) {
                runPendingScroll()
            }
            // Returning here skips the trailing runPendingScroll, which is reached only on the
            // empty branch.
            return
        }

        runPendingScroll()
    }

    /**
     * News records a hit for the board's target id, while Video records a generic video comment
     * hit. Called from onCreate, so it runs again whenever the fragment is recreated.
     */
    private fun hitPageView() = entryArgs.let {
        when (it) {
            is EntryArgs.News -> hitPvApi.hitEtCommentBoard(it.commentTarget.id)
            is EntryArgs.Video -> hitPvApi.hitVideoComment()
        }
    }

    /**
     * Maps an error to a page style. CommentBoardException reasons -1 and -2 get dedicated
     * messages and pass 0 where the generic error passes the reload button text. Any other reason
     * falls back to the generic error with reload. An auth failure changes no page: it shows the
     * message, asks the frame view model to recheck login, and yields null.
     */
    private fun showPageError(throwable: Throwable) {
        val b = binding ?: let {
            return
        }

        log.d("[onPageError] $throwable")

        val pageStyle: PageStyle.Error? = when (throwable) {
            is CommentBoardException -> when (throwable.reason) {
                -1 -> PageStyle.Error(R.string.comment_board_disabled, 0)
                -2 -> PageStyle.Error(R.string.comment_board_overloading, 0)
                else -> PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload)
            }
            is MemberApiException.AuthFailException -> {
                activity?.showToast(throwable.message)
                commentFrameViewModel.checkLoginState()
                null
            }
            else -> PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload)
        }

        // Only a non-null style replaces the page, and the input box is hidden whenever the error
        // page is shown.
        pageStyle?.let {
            b.warningPage.setPageStyle(it)
            b.warningPage.showError()
            setEnterCommentShown(false)
        }
    }

    /**
     * Content updates the list state and shows the input box, and Error shows the error page. A
     * null state or any other state is ignored. onHiddenChanged calls this again to reapply the
     * current state when the fragment is shown.
     */
    internal fun handlePageState(state: CommentPageState?) {
        when (state) {
            is CommentPageState.Content -> {
                updateContentState(state.endOfPaginationReached)
                setEnterCommentShown(true)
            }
            is CommentPageState.Error -> showPageError(state.throwable)
            else -> {}
        }
    }

    /**
     * Refreshes the shared header data and then the paged list. The swipe refresh, the warning
     * page button and a login change all use it.
     */
    internal fun refreshComments() {
        commentFrameViewModel.refreshCommentPageData()
        commentListController.refresh()
    }

    /**
     * Created with the fragment; it is attached only when the sheet header style adds the sticky
     * header decoration.
     */
    private val stickyHeaderListener: StickyHeaderDecoration.StickyHeaderListener = CommentStickyHeaderListener()

    /**
     * Near targets are jumped to at once, and far ones are smooth-scrolled and stored as a
     * PendingScroll. The window is the visible range widened by 50 rows on each side. Example:
     * visible rows 10 to 20 give 40..70; position 65 jumps and 80 smooth-scrolls. It returns
     * quietly with no view or layout manager, and throws if the layout manager is not linear,
     * which onActivityCreated never sets.
     */
    fun scrollToComment(position: Int, withZeroOffset: Boolean) {
        val b = binding ?: return
        val layoutManager = b.list.layoutManager ?: return
        val linearLayoutManager = layoutManager as? LinearLayoutManager
            ?: throw ClassCastException(
                "$layoutManager cannot be cast to ${LinearLayoutManager::class.java.name}"
            )

        log.d("[scrollToComment] position=$position, withZeroOffset=$withZeroOffset")

        // When nothing is visible, both find calls return RecyclerView.NO_POSITION (-1), so the
        // window becomes -51..49.
        val visibleRange = IntRange(
            start = linearLayoutManager.findFirstVisibleItemPosition() - 50,
            endInclusive = linearLayoutManager.findLastVisibleItemPosition() + 50
        )
        if (position in visibleRange) {
            if (withZeroOffset) {
                b.list.scrollToPositionWithOffset(position, 0)
            } else {
                b.list.scrollToPosition(position)
            }
            pendingScroll = null
        } else {
            // Far targets are approached smoothly and corrected later by the pending scroll.
            b.list.smoothScrollToPosition(position)
            pendingScroll = PendingScroll(position)
        }
    }

    /**
     * The shared value is left unchanged while this fragment is hidden; onHiddenChanged reapplies
     * the page state once it is shown again.
     */
    private fun setEnterCommentShown(shown: Boolean) {
        if (!isHidden) {
            commentFrameViewModel.isEnterCommentShown.value = shown
        }
    }

    /**
     * The branches are tested in order and the first match wins. An ActionFail carrying an auth
     * failure is therefore always handled by the login branch, even if it would also match a later
     * branch.
     */
    internal fun onActionStateChanged(state: CommentActionState) {
        log.d("[onActionStateChanged] state=$state")
        when {
            (state is CommentActionState.ActionFail) && (state.throwable is MemberApiException.AuthFailException) -> {
                activity?.showToast(state.throwable.message)
                commentFrameViewModel.checkLoginState()
            }

            (state is CommentActionState.LikeFail) -> showToastResource(R.string.something_error_retry)

            (state is CommentActionState.AddCommentFail) -> showToastResource(R.string.comment_add_error)

            (state is CommentActionState.DeleteFail) -> showToastResource(R.string.something_error_retry)

            (state is CommentActionState.AddCommentSuccess) -> {
                // The input box is cleared before the new comment's position is brought to the top
                // with zero offset.
                commentFrameViewModel.clearEnterComment.call()
                scrollToComment(
                    state.scrollPosition,
                    true
                )
            }

            (state == CommentActionState.GetReportListEmpty) -> showToastResource(R.string.comment_report_list_empty_error)

            (state == CommentActionState.GetReportListFail) -> showToastResource(R.string.something_error_retry)

            (state is CommentActionState.GetReportListSuccess) -> {
                // A report list dialog that is still open is dismissed before the new one is
                // built.
                reportDialog?.dismiss()

                val commentId = state.commentId
                val bean = state.list
                val dlgBinding = DlgReportListBinding.inflate(layoutInflater)
                // Each radio button gets a generated view id. This map turns the checked id back
                // into its ReportItemBean when the send listener runs.
                val map = HashMap<Int, ReportItemBean>()
                bean.forEachIndexed { index, item ->
                    val radioGroup = dlgBinding.radioGroup
                    val radioButton = RadioButton(radioGroup.context).apply {
                        id = View.generateViewId()
                        text = item.name
                    }
                    // Inserting at the item's index keeps the buttons in the same order as the
                    // report list.
                    radioGroup.addView(radioButton, index, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ))
                    map[radioButton.id] = item
                }
                dlgBinding.radioGroup.setOnCheckedChangeListener(ReportCheckedChangeListener
                (dlgBinding))
                dlgBinding.sendBtn.setOnClickListener(ReportSendClickListener(this, dlgBinding,
                        map, commentId))
                dlgBinding.cancelBtn.setOnClickListener(ReportCancelClickListener(this, 0))

                // The landscape flag from the entry args picks the dialog's top and bottom inset.
                val dlgStyle = if (entryArgs.isLandscapeStyle) {
                    R.dimen.comment_dlg_report_list_inset_vertical_l
                } else {
                    R.dimen.comment_dlg_report_list_inset_vertical_p
                }
                val insetSize = resources.getDimensionPixelSize(dlgStyle)
                // Uses a transparent background and the chosen insets so only the inflated layout
                // shows, and back or outside taps may cancel it. The dialog is stored so that
                // later states can dismiss it.
                val dialog = MaterialAlertDialogBuilder(dlgBinding.root.context)
                        .setBackgroundInsetTop(insetSize)
                        .setBackgroundInsetBottom(insetSize)
                        .setBackground(ColorDrawable(Color.TRANSPARENT))
                        .setView(dlgBinding.root)
                        .setCancelable(true)
                        .show()
                reportDialog = dialog
            }

            (state is CommentActionState.ReportFail) -> showToastResource(R.string.something_error_retry)

            (state is CommentActionState.ReportSuccess) -> {
                // The report list dialog is closed and replaced by a one-button confirmation,
                // which is tracked in the same field. With no context attached, nothing is shown.
                reportDialog?.dismiss()

                context?.let {
                    val dialog = EtDialogs.createOneButtonDialog(
                        it, message = it.getString(R.string.comment_report_success)
                    )
                    dialog.show()
                    reportDialog = dialog
                }
            }

            (state is CommentActionState.DeleteSuccess) -> {
                // If the deleted comment is the current reply target, the target is cleared.
                // Through the replyTargetLiveData observer, this also resets pendingScrollOnReply.
                val value = commentFrameViewModel.replyTargetLiveData.value
                if (state.commentId == value?.commentId) {
                    commentFrameViewModel.setReplyTarget(null)
                }
            }

            (state is CommentActionState.ExpandRepliesFail) -> {
                // A failed request gets the generic retry message; any other failure gets the
                // expand-specific message.
                if (state.isRequestFail) {
                    showToastResource(R.string.something_error_retry)
                } else {
                    showToastResource(R.string.comment_expand_replies_error)
                }
            }

            (state == CommentActionState.ScrollToTop) -> binding?.list?.scrollToPosition(0)

            else -> log.d("[onActionStateChanged] Not handle state=$state!!")
        }
    }

    /**
     * The login check comes first. A click that needs login while logged out only requests login,
     * whatever its type.
     */
    internal fun onClick(clickEvent: CommentClickEvent) {
        when {
            (clickEvent.needLogin && !member.isLogin()) -> commentFrameViewModel.requestLogin()

            (clickEvent is CommentClickEvent.ViewReply) -> {
                if (clickEvent.expand) {
                    commentViewModel.expandComment(clickEvent.commentId)
                } else {
                    commentViewModel.collapseComment()
                }
            }

            (clickEvent is CommentClickEvent.Like) -> commentViewModel.requestLike(
                clickEvent.commentId,
                clickEvent.mainId,
                clickEvent.like
            )

            (clickEvent is CommentClickEvent.Reply) -> {
                // Positions in the list are offset by the rows of the divider header adapter.
                val position = (dividerHeaderController?.adapter?.itemCount ?: 0) +
                    commentListController.snapshot()
                    .indexOfFirst { (it as? CommentItemRow.Comment)?.id == clickEvent.commentId }

                // The reply target carries the list position, so the reply can later be placed and
                // scrolled to, and then the input box is asked to take focus.
                commentFrameViewModel.setReplyTarget(
                    ReplyTarget(
                        clickEvent.commentId,
                        clickEvent.replyTo,
                        position
                    )
                )

                commentFrameViewModel.focusEnterComment.call()
                // SCROLL_ON_TOP always jumps the comment to the top. Under SCROLL_INSIDE, a plain
                // scroll happens only if the keyboard is already up; otherwise the flag is left
                // for later handling.
                if (entryArgs.scrollPolicyForReply == EntryArgs.ScrollPolicy.SCROLL_ON_TOP) {
                    scrollToComment(
                        position = position,
                        withZeroOffset = true
                    )
                } else if (keyboardMonitor?.isKeyboardShown == true) {
                    scrollToComment(
                        position = position,
                        withZeroOffset = false
                    )
                } else {
                    pendingScrollOnReply = true
                }
            }

            (clickEvent is CommentClickEvent.Report) -> {
                // The result comes back as a GetReportListSuccess, GetReportListEmpty or
                // GetReportListFail action state.
                commentViewModel.requestReportList(clickEvent.commentId)
            }

            (clickEvent is CommentClickEvent.Delete) -> {
                // Any tracked dialog is dismissed first. The confirm button hands both ids to
                // DeleteConfirmListener, and the result comes back as a DeleteSuccess or
                // DeleteFail action state.
                reportDialog?.dismiss()
                context?.also { context: Context ->
                    val dialog = EtDialogs.createCommonDialog(
                        context = context,
                        title = context.getString(R.string.comment_delete_dlg_title),
                        message = context.getString(R.string.comment_delete_dlg_message),
                        neutralButtonText = context.getString(R.string.dlg_btn_cancel),
                        positiveButtonText = context.getString(R.string.dlg_btn_confirm),
                        positiveAction = DeleteConfirmListener(
                            this,
                            clickEvent.commentId,
                            clickEvent.mainId
                        )
                    )
                    dialog.show()
                    reportDialog = dialog
                }
            }

            else -> Unit
        }
    }

    /**
     * Sends the analytics event first, then submits the comment as new or as a reply depending on
     * whether a reply target is set, and finally hides the keyboard.
     */
    internal fun onCommentEntered(enterComment: ICommentFrameViewModel.EnterComment) {
        val content = enterComment.content
        val replyTarget = enterComment.replyTarget
        val replyTo = enterComment.replyTarget?.commentId

        entryArgs.commentTarget.let { commentTarget ->
            when (commentTarget.referrer) {
                is CommentPageReferrer.News -> {
                    // The lemon flag needs both format 1 and a positive type check on the target
                    // type narrowed to Short.
                    val isLemon = (commentTarget.format == 1) &&
                        EtNewsTypeUtils.isLemon(commentTarget.type.toShort())
                    val newsId = commentTarget.id

                    // A null replyTo means a top-level comment, so the comment event is sent
                    // instead of the reply event.
                    if (replyTo == null) {
                        dmpClient.sendNewsCommentClicked(isLemon, newsId)
                    } else {
                        dmpClient.sendNewsReplyClicked(isLemon, newsId, replyTo)
                    }
                }
                is CommentPageReferrer.Video -> {
                    val videoId = commentTarget.id
                    val videoType = commentTarget.referrer.videoType
                    val appType = commentTarget.type

                    if (replyTo == null) {
                        dmpClient.sendVideoCommentClicked(videoId, videoType, appType)
                    } else {
                        dmpClient.sendVideoReplyClicked(videoId, replyTo, videoType, appType)
                    }
                }
            }
        }

        // A reply passes the position stored in its target together with the target comment id.
        if (replyTarget == null) {
            commentViewModel.addComment(content)
        } else {
            commentViewModel.replyComment(content, replyTarget.commentId, replyTarget.position)
        }

        activity?.hideSoftKeyboard()
    }

    /**
     * Only true triggers a refresh; false is ignored.
     */
    private fun onLoginStateChanged(loginStateChanged: Boolean) {
        when (loginStateChanged) {
            true -> {
                refreshComments()
            }
            false -> Unit
        }
    }

    /**
     * The loading dialog belongs to the shared frame view model, which is why onDestroyView turns
     * it off explicitly.
     */
    private fun setLoading(isLoading: Boolean) {
        commentFrameViewModel.showLoadingDialog(isLoading)
    }

    /**
     * The warning page is padded at the bottom by the app bar height reported by the frame view
     * model.
     */
    private fun setAppBarHeight(appBarHeightWithoutTab: Int) {
        binding?.warningPage?.updatePadding(bottom = appBarHeightWithoutTab)
    }

    private fun showToastResource(@StringRes messageRes: Int) {
        context?.showToast(messageRes)
    }

    /**
     * Only a cleared target is handled here, by dropping a deferred reply scroll; non-null targets
     * are set by onClick.
     */
    private fun setReplyTarget(replyTarget: ReplyTarget?) {
        if (replyTarget == null) {
            pendingScrollOnReply = false
        }
    }

    // lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only Video entries can request the one-time pending scroll, while News always starts
        // with it off.
        autoShowKeyboard = when (val entryArgs = entryArgs) {
            is EntryArgs.Video -> entryArgs.autoShowKeyboard
            is EntryArgs.News -> false
        }
        hitPageView()
    }

    /**
     * The binding is kept for the view's lifetime and cleared in onDestroyView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentEtCommentBinding.inflate(inflater).also { binding = it }.root

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The keyboard monitor and its collector exist only under SCROLL_INSIDE. The collector
        // runs in the view lifecycle scope, so it stops when the view is destroyed.
        if (entryArgs.scrollPolicyForReply == EntryArgs.ScrollPolicy.SCROLL_INSIDE) {
            keyboardMonitor = KeyboardMonitor(requireActivity()).also { keyboardMonitor ->
                viewLifecycleOwner.lifecycleScope.launch {
                    KeyboardDetectCollector(keyboardMonitor, this@EtCommentFragment).collectKeyboardDetect()
                }
            }
        }

        // All observers are bound to viewLifecycleOwner, so they detach with the view, and null
        // values are skipped.
        val pageStateObserver = Observer<CommentPageState?> { it?.let { handlePageState(it) } }
        val actionStateObserver = Observer<CommentActionState> { it?.let { onActionStateChanged(it) } }
        commentViewModel.apply {
            pageState.observe(viewLifecycleOwner, pageStateObserver)
            actionState.observe(viewLifecycleOwner, actionStateObserver)
            isLoading.observe(viewLifecycleOwner, Observer<Boolean> { it?.let { setLoading(it) } })
        }
        commentFrameViewModel.apply {
            appBarHeightWithoutTab.observe(viewLifecycleOwner, Observer<Int> { it?.let { setAppBarHeight(it) } })
            // Passed as a method reference, so null targets also reach setReplyTarget.
            replyTargetLiveData.observe(viewLifecycleOwner, Observer(this@EtCommentFragment::setReplyTarget))
            loginStateChanged.observe(viewLifecycleOwner, Observer(::onLoginStateChanged))
            addComment.observe(
                viewLifecycleOwner,
                Observer<ICommentFrameViewModel.EnterComment> { it?.let { onCommentEntered(it) } }
            )
        }

        // A new controller is built for each view. Item clicks go to onClick, each model build
        // re-checks emptiness, and each bound model gives the pending scroll a chance to run.
        commentListController = CommentListController(
            viewLifecycleOwner.lifecycleScope,
            entryArgs.uiStyle
        ).apply {
            onItemClick = ::onClick
            // The list's load states are passed back to the view model for as long as the view
            // lives.
            val controller = this
            viewLifecycleOwner.lifecycleScope.launch {
                CommentLoadStateLoader(controller, this@EtCommentFragment).load()
            }
            // Passing adapter.isEmpty() as the flag shows the empty page whenever a build leaves
            // the list empty.
            addModelBuildListener { updateContentState(adapter.isEmpty()) }
            onModelBound = {
                runPendingScroll()
            }
        }

        requireBinding.list.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // In sheet header style the divider header adapter comes first in the ConcatAdapter.
            // Its rows therefore shift every comment position, which is the offset the Reply
            // branch adds.
            if (entryArgs.isSheetHeaderStyle) {
                dividerHeaderController = CommentDividerHeaderController().also { controller ->
                    it.adapter = ConcatAdapter(controller.adapter, commentListController.adapter)
                    it.addItemDecoration(
                        StickyHeaderDecoration(
                            recyclerView = it,
                            listener = stickyHeaderListener,
                            itemSpacing = 0f,
                        )
                    )
                    // Setting the header data gives the header adapter its single divider row.
                    controller.headerData = CommentItemRow.DividerHeader
                }
            } else {
                it.adapter = commentListController.adapter
            }
            // Added for both styles; a custom callback from this fragment can change the spacing
            // of individual rows.
            it.addItemDecoration(
                EtItemDecoration().apply {
                    setItemSpacing(resources.getDimension(R.dimen.item_divider))
                    dividerDrawable = ColorDrawable(it.context.getColorById(R.color.product_divider))
                    setCustomItemSpacingCallback(CommentItemSpacingCallback(this@EtCommentFragment))
                }
            )
        }

        // Linked to the refresh layout, with the error button wired to refreshComments. The empty
        // and content styles are configured before the content view is shown first.
        requireBinding.warningPage.let {
            it.refreshLayout = requireBinding.refreshLayout
            it.buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) = refreshComments()
            }
            it.setPageStyle(PageStyle.Empty(R.string.comment_board_empty))
            it.setPageStyle(PageStyle.Content(8))
            it.showContent()
        }

        // A swipe refresh reloads both the header data and the list.
        requireBinding.refreshLayout.setOnRefreshListener {
            refreshComments()
        }

        // An abnormal totalCount is passed as the board exception reason, so the -1 and -2
        // branches of showPageError receive it. In that case the comment list is not requested.
        if (entryArgs.totalCount.isEtCommentBoardAbnormal()) {
            showPageError(throwable = CommentBoardException(reason = entryArgs.totalCount))
        } else {
            // The collector runs in the view lifecycle scope and stops with the view.
            viewLifecycleOwner.lifecycleScope.launch {
                CommentRequestCollector(this@EtCommentFragment).collect()
            }
        }

        // Runs for both normal and abnormal boards, so the shared header data is always requested.
        commentFrameViewModel.refreshCommentPageData()
    }

    /**
     * The comment data is dropped only when the fragment itself is destroyed, not when just its
     * view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        commentViewModel.deleteAllComments()
    }

    /**
     * The loading dialog is turned off because its state lives in the shared view model and would
     * otherwise outlive this view. Clearing the binding makes later callbacks no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        commentFrameViewModel.showLoadingDialog(false)
        binding = null
    }

    /**
     * Reapplies the current page state when the fragment is shown again, because
     * setEnterCommentShown made no changes while it was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        log.d("[onHiddenChanged] $hidden")
        if (hidden.not()) {
            handlePageState(commentViewModel.pageState.value)
        }
    }

    // lifecycle end

    @Parcelize
    sealed class EntryArgs : Parcelable {
        /**
         * A value that passes isEtCommentBoardAbnormal skips the comment request and is passed as
         * the CommentBoardException reason.
         */
        abstract val totalCount: Int
        abstract val commentTarget: CommentTargetBean
        /**
         * Selects the divider header and sticky header decoration, and is also passed to
         * CommentViewModel.
         */
        abstract val isSheetHeaderStyle: Boolean
        abstract val scrollPolicyForReply: ScrollPolicy
        /**
         * Chooses the landscape or portrait inset of the report list dialog.
         */
        abstract val isLandscapeStyle: Boolean
        abstract val uiStyle: UiStyle

        /**
         * Defaults to no sheet header and SCROLL_INSIDE, so replies rely on the keyboard monitor.
         */
        @Parcelize
        data class News(
            override val totalCount: Int,
            override val commentTarget: CommentTargetBean,
            override val isSheetHeaderStyle: Boolean = false,
            override val scrollPolicyForReply: ScrollPolicy = ScrollPolicy.SCROLL_INSIDE,
            override val isLandscapeStyle: Boolean = false,
            val defaultReactions: List<ReactionCountBean>,
            override val uiStyle: UiStyle = UiStyle.Normal
        ) : EntryArgs()

        /**
         * Defaults to the sheet header and SCROLL_ON_TOP. Only this type can enable
         * autoShowKeyboard, which is read in onCreate.
         */
        @Parcelize
        data class Video(
            override val totalCount: Int,
            override val commentTarget: CommentTargetBean,
            override val isSheetHeaderStyle: Boolean = true,
            override val scrollPolicyForReply: ScrollPolicy = ScrollPolicy.SCROLL_ON_TOP,
            override val isLandscapeStyle: Boolean = false,
            val videoContentListEntry: VideoContentListEntryBean,
            val ga4VideoReferrer: Ga4VideoReferrer?,
            val autoShowKeyboard: Boolean = false,
            override val uiStyle: UiStyle = UiStyle.Normal
        ) : EntryArgs()

        /**
         * SCROLL_INSIDE creates the keyboard monitor and defers reply scrolls while the keyboard
         * is hidden; SCROLL_ON_TOP jumps the replied comment to the top at once.
         */
        enum class ScrollPolicy {
            SCROLL_INSIDE,
            SCROLL_ON_TOP
        }
    }

    /**
     * 留言頁樣式：一般新聞或粉絲團（粉絲團樣式的配色與返回方式不同）。
     */
    @Parcelize
    sealed class UiStyle(val isFans: Boolean) : Parcelable {
        /**
         * uiStyle is passed to both CommentListController and CommentViewModel.
         */
        data object Normal : UiStyle(false)
        data object Fans : UiStyle(true)
    }

    companion object {
        /**
         * Stores the args with applyArgs, which is what the entryArgs lazy reads back from the
         * arguments.
         */
        fun newInstance(
            entryArgs: EntryArgs
        ): EtCommentFragment = EtCommentFragment().applyArgs(entryArgs)
    }
}
