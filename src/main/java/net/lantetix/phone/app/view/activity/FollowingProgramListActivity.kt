/*
 * Displays the followed programs handed in through the launching intent, and lets the user drag
 * them into a new order while in edit mode. onCreate wires the list controller, the drag helper
 * and LiveData observers, then seeds the view model with the intent list, and the view model's
 * programList feeds the controller. Edit mode lives in the view model. toggleEditMode hands it the
 * controller's current rows, flips the up button and refreshes the menu label. Follow results come
 * from BookmarkRequestHelper callbacks into the view model and return through bookmarkState as
 * toasts and an OK result.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.epoxy.EpoxyTouchHelper

import kotlinx.coroutines.flow.launchIn
import kotlinx.parcelize.Parcelize

import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.app.model.state.BookmarkState
import net.lantetix.phone.app.view.viewmodel.IFollowingProgramListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FollowingProgramListViewModel
import net.lantetix.phone.databinding.ActivityFollowingProgramListBinding
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.kotlin.extension.applyEntryArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.swap
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FollowingProgramListHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.controller.ProgramListController
import net.lantetix.phone.widget.recyclerview.epoxymodel.ProgramListItemModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 節目列表頁面
 */

class FollowingProgramListActivity : BaseActivity() {

    /**
     * Parcelable carrier for the followed programs; newIntent packs it with applyEntryArgs and
     * onCreate reads it back with getEntryArgs.
     */
    @Parcelize
    data class EntryArgs(val followingProgramList: List<FollowingProgramInfoBean>) : Parcelable

    /**
     * The exit animation is set after super.finish so it applies to this closing transition,
     * mirroring the slide-in chosen in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }

    /**
     * Runs from onCreate after setContentView; the up button starts visible and is hidden only
     * while edit mode is on.
     */
    override fun initActionBar() {
        super.initActionBar()
        val actionBar = iActionBar
        setTitle(getString(R.string.video_following_program))
        actionBar.setDisplayHomeAsUpEnabled(true)
    }

    private val tag = this.javaClass.simpleName
    /**
     * Assigned in onCreate before the drag helper and observers that read it, so touching it
     * earlier throws.
     */
    internal lateinit var programListController: ProgramListController
    /**
     * Built on the first showProgressDialog call and reused afterwards.
     */
    private var progressDialog: ProgressDialogWrapper? = null
    /**
     * Holds the last bookmark toast so the next result cancels it instead of stacking toasts.
     */
    private var toast: Toast? = null
    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper
    private val binding by lazy { ActivityFollowingProgramListBinding.inflate(layoutInflater) }
    /**
     * Typed as the interface but resolved through Koin as FollowingProgramListViewModel.
     */
    internal val viewModel: IFollowingProgramListViewModel by viewModel<FollowingProgramListViewModel>()
    private val imageLoader: EtImageLoader by lazy { EtImageLoader.with(this) }
    private val ga4Helper = Ga4FollowingProgramListHelper()
    /**
     * Registered during construction, which the Activity Result API requires before the activity
     * starts; its result callback does nothing.
     */
    internal val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Every state cancels the previous toast first, even the states that show no new one.
     */
    internal fun handleBookmarkState(state: BookmarkState) {
        toast?.cancel()
        // A follow or unfollow made here reloads the following page that opened this list, on return.
        if (state is BookmarkState.BookmarkSuccess || state is BookmarkState.UnbookmarkSuccess) setResult(RESULT_OK)
        when (state) {
            is BookmarkState.BookmarkSuccess -> toast = showToast(R.string.subscription)
            is BookmarkState.UnbookmarkSuccess -> toast = showToast(R.string.cancelled_subscription)
            // AuthFail and EmptyBookmark only clear the earlier toast.
            BookmarkState.AuthFail -> {}
            is BookmarkState.Error -> toast = showToast(state.message)
            BookmarkState.EmptyBookmark -> {}
        }
    }

    /**
     * Driven by the isLoading observer; hide keeps the wrapper so the same dialog can be shown
     * again on the next load.
     */
    internal fun showProgressDialog(show: Boolean) {
        if (progressDialog == null) {
            progressDialog = ProgressDialogWrapper(this, lifecycle, R.string.progress_loading2)
        }
        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.hide()
        }
    }

    /**
     * Passes the controller's dataList in both directions so the view model sees the order left by
     * drags. From normal mode, one call enters edit mode and hides up; a second call leaves and
     * shows it again. invalidateOptionsMenu reruns onPrepareOptionsMenu to relabel the button.
     */
    internal fun toggleEditMode() {
        val changeToEditMode = !viewModel.isEditMode
        Log.v(tag, "[changeEditMode] change to edit mode = $changeToEditMode")
        if (changeToEditMode) {
            viewModel.enterEditMode(programListController.dataList)
            iActionBar.setDisplayHomeAsUpEnabled(false)
        } else {
            viewModel.leaveEditMode(programListController.dataList)
            iActionBar.setDisplayHomeAsUpEnabled(true)
        }
        invalidateOptionsMenu()
    }

    /**
     * The bookmark helper gets the first look at each request code; only codes it does not claim
     * reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isRequestHandled = bookmarkRequestHelper.handleRequestCode(requestCode)
        if (!isRequestHandled) super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * While editing, back ends edit mode and keeps the screen open; a second back then closes it.
     */
    override fun onBackPressed() {
        if (viewModel.isEditMode) toggleEditMode() else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Incoming slide-in; finish plays the matching slide-out.
        overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)

        initActionBar()

        // Turns the helper's follow outcome into view model calls; unfollowing also needs the
        // favoritedId.
        bookmarkRequestHelper = BookmarkRequestHelper().apply {
            reqCallback = object : BookmarkRequestHelper.SimpleRequestCallback() {
                override fun followProgram(isFollowed: Boolean, programId: Long, favoritedId: Long) {
                    Log.v(tag, "[followProgram] isFollowed $isFollowed, programId $programId, favoritedId $favoritedId")
                    if (isFollowed) {
                        viewModel.followProgram(programId)
                    } else {
                        viewModel.unfollowProgram(programId, favoritedId)
                    }
                }
            }
        }

        // Row taps open the program page and follow toggles go to the view model.
        programListController = ProgramListController(imageLoader).apply {
            onProgramItemClicked = { row -> ProgramListCallback(this@FollowingProgramListActivity, 1)(row) }
            onProgramItemChecked = { row -> ProgramListCallback(this@FollowingProgramListActivity, 2)(row) }
        }

        binding.list.apply {
            layoutManager = LinearLayoutManager(this@FollowingProgramListActivity)
            adapter = programListController.adapter
        }

        // Dragging covers only ProgramListItemModel rows in the vertical list, and
        // isDragEnabledForModel allows it only in edit mode.
        EpoxyTouchHelper.initDragging(programListController)
                .withRecyclerView(binding.list)
                .forVerticalList()
                .withTarget(ProgramListItemModel::class.java)
                .andCallbacks(object : EpoxyTouchHelper.DragCallbacks<ProgramListItemModel>() {
                    // The dragged row is dimmed to this alpha and set back to full opacity on
                    // release.
                    private val dragAlpha = 0.9f
                    private val restoreAlpha = 1f

                    override fun isDragEnabledForModel(model: ProgramListItemModel) = viewModel.isEditMode

                    override fun onDragStarted(model: ProgramListItemModel, itemView: View, adapterPosition: Int) {
                        itemView.alpha = dragAlpha
                    }

                    // Left empty; the alpha is restored in onDragReleased instead.
                    override fun clearView(model: ProgramListItemModel, itemView: View) {

                    }

                    // Rebuilding after release makes the shown models match the swapped dataList.
                    override fun onDragReleased(model: ProgramListItemModel, itemView: View) {
                        itemView.alpha = restoreAlpha
                        programListController.requestModelBuild()
                    }

                    // Mirrors each adapter move in the controller's dataList, for example a move
                    // from 0 to 1 swaps rows 0 and 1. The cast only works while dataList is a
                    // mutable list.
                    override fun onModelMoved(fromPosition: Int, toPosition: Int, modelBeingMoved: ProgramListItemModel, itemView: View) {
                        (programListController.dataList as MutableList<ProgramListItemRow>).swap(fromPosition, toPosition)
                    }

                })

        // Each observer is tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.run {
            // The controller gets a mutable copy, so drag moves can swap rows in place.
            programList.observe(this@FollowingProgramListActivity, Observer { dataList ->
                ProgramListCallback(this@FollowingProgramListActivity, 0)(dataList)
            })
            isLoading.observe(this@FollowingProgramListActivity, Observer { isLoading ->
                showProgressDialog(isLoading)
            })
            bookmarkState.observe(this@FollowingProgramListActivity, Observer {
                handleBookmarkState(it)
            })
        }

        // Intent params
        val entryArgs: EntryArgs = intent.extras.getEntryArgs()
        // Seeding the view model triggers the programList observer, which fills the controller.
        viewModel.setProgramList(entryArgs.followingProgramList)

        // Logs the screen view once per onCreate, so recreation logs it again.
        ga4Helper.logScreenProgramAll(this)
    }

    /**
     * Returning true makes the menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.program_list, menu)
        return true
    }

    /**
     * The edit button label reads Done in edit mode and the edit text otherwise; each pass binds a
     * click flow in lifecycleScope that calls toggleEditMode.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.et_action_edit)?.actionView?.findViewById<TextView>(R.id.tv_edit)?.let {
            it.text = resources.getString(if (viewModel.isEditMode) R.string.done else R.string.video_following_program_edit)
            it.flowOfClick { toggleEditMode() }
                    .launchIn(lifecycleScope)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Builds the launch intent with the entry args already attached for onCreate to read.
     */
    companion object {
        fun newIntent(context: Context, entryArgs: EntryArgs): Intent =
                Intent(context, FollowingProgramListActivity::class.java).applyEntryArgs(entryArgs)
    }
}
