/*
 * Shows one program's detail page inside a host activity that owns the app bar, collapsing toolbar
 * and toolbar: a header with image, title and description, a bookmark toggle in the toolbar, and a
 * two-column grid of the program's videos. onCreate reads the EntryArgs and builds the bookmark
 * and collapsing-toolbar helpers. onViewCreated wires the activity's views, observes the
 * activity-scoped programInfoViewModel, and only then asks it to load the program. Its LiveData
 * results drive the header, list, warning page, toasts and dialogs. Every listener that
 * onViewCreated adds to activity-owned views is removed in onDestroyView, because those views
 * outlive this fragment's view.
 */
package net.lantetix.phone.app.view.fragment

import android.app.AlertDialog
import android.content.Intent
import net.lantetix.module.common.extensions.notifyAllItemsChanged
import net.lantetix.phone.app.view.activity.CoverAdActivity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import callbacks.CallbackDispatcher
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IProgramInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProgramInfoViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.databinding.FragmentProgramDetailBinding
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.CoverAdHelper
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ProgramInfoHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.CollapsingToolbarContentHelper
import net.lantetix.phone.utils.DarkModeUtils
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IDataAnalysisHitter
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.StaggeredGridItemDecoration
import net.lantetix.phone.widget.recyclerview.layoutmanager.EtStaggeredGridLayoutManager
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.StaggeredVideoViewHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.abs

/**
 * Implements IDataAnalysisHitter so GA4 screen logging and list page-view hits can be triggered
 * from outside as well as through dispatchHit.
 */
class ProgramInfoFragment : Fragment(), IDataAnalysisHitter {

    companion object {

        /**
         * applyArgs stores the EntryArgs in the fragment arguments, and onCreate reads them back
         * with getEntryArgs, so the arguments survive the fragment being re-created by the system.
         */
        fun newInstance(entryArgs: EntryArgs): ProgramInfoFragment {
            return ProgramInfoFragment().applyArgs(entryArgs)
        }
    }

    /**
     * Parcelable so it can travel in the arguments Bundle. id is the program id passed to every
     * refreshData call and to the video player. The name and description fill the header before
     * the server answers. launchType is only compared with 3 for the first load, and ga4Referrer
     * is passed on to GA4 logging.
     */
    @Parcelize
    data class EntryArgs(
        val id: Long,
        val programName: String?,
        val programDescription: String?,
        val programImg: String?,
        val launchType: Int,
        val ga4Referrer: Ga4ProgramReferrer?
    ) : Parcelable

    /**
     * Used as the parameter for the CoverAdViewModel and as the first argument of CoverAdHelper.
     */
    @JvmField val logTag: String = ProgramInfoFragment::class.java.simpleName
    internal val preference: IEtPreference by inject()
    /**
     * Scoped to the host activity, so the same instance and its LiveData are shared with the
     * activity and last across re-creations of this fragment's view.
     */
    internal val programInfoViewModel: IProgramInfoViewModel by activityViewModel<ProgramInfoViewModel>()
    internal val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()
    private val fetchTypes = listOf(2) // 顯示已讀灰階
    private val ga4Helper = Ga4ProgramInfoHelper()

    /**
     * Set only in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var entryArgs: EntryArgs
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so observer
     * callbacks that arrive without a view do nothing.
     */
    internal var binding: FragmentProgramDetailBinding? = null
    private lateinit var imageLoader: EtImageLoader
    /**
     * Created in onViewCreated; dispatchHit reads its itemCount, so hits must not be dispatched
     * before the view exists.
     */
    private lateinit var adapter: VideoNewsAdapter
    /**
     * Belongs to the activity, not to this fragment's view, so listeners added to it stay attached
     * until onDestroyView removes them.
     */
    private lateinit var appbar: AppBarLayout
    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper
    /**
     * registerForActivityResult has to be called while the fragment is being created, which is why
     * this is a property initializer. The callback is empty, so the results of the cover ad and
     * video screens are ignored.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * These header views are only read through ?. here, so title, description and image updates
     * are skipped while they are null.
     */
    internal var toolbar: Toolbar? = null
    internal var headerImage: ImageView? = null
    internal var titleView: FontScaleTextView? = null
    internal var descriptionView: FontScaleTextView? = null
    internal var placeholderView: View? = null
    internal var prefixView: CircularPrefixView? = null
    private var collapsingHelper: CollapsingToolbarContentHelper? = null
    private var appBarOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    private var bookmarkToggle: EtToggleView? = null
    private var dialog: AlertDialog? = null
    private var toast: Toast? = null
    private var progressDialog: ProgressDialogWrapper? = null
    /**
     * Starts empty, is filled from EntryArgs in onViewCreated, and is replaced by the server name
     * on each success; it feeds the titles, GA4 screen logging and the video player's DMP tab.
     */
    private var programName = ""
    private var programDescription = ""
    // 0 while the header is not fully collapsed
    private var titleMode: Int = 0
    private var coverAdHelper: CoverAdHelper? = null
    /**
     * parametersOf(logTag) hands this fragment's tag to the view model's constructor.
     */
    private val coverAdViewModel: ICoverAdViewModel by viewModel<CoverAdViewModel>(parameters = { parametersOf(logTag) })
    /**
     * The fragment itself is passed as the injection parameter.
     */
    private val hitPvApiModel by inject<IHitPvApiModel> { parametersOf(this) }

    /**
     * Logs the screen with the current programName, which after a success result is the server's
     * name rather than the EntryArgs one; it always reports true.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        activity.let {
            ga4Helper.logScreenProgram(it, programName, entryArgs.ga4Referrer)
        }
        return true
    }

    /**
     * Each call sends both page-view hits, so the same success result yields two requests.
     */
    override fun hitListPv() {
        hitPvApiModel.hitBoBuTingList()
        hitPvApiModel.hitVideoProgramList()
    }

    /**
     * Returns without hitting anything once the fragment is detached. The GA4 screen is logged
     * only when the adapter holds items, so a program with no videos never logs it.
     * ExcludeGaAndGa4 sends only the page-view hits, and any other target is ignored.
     */
    private fun dispatchHit(hitTarget: HitTarget) {
        val activity = activity ?: return
        when (hitTarget) {
            HitTarget.Ga4Screen -> if (adapter.itemCount != 0) {
                hitGa4Screen(activity)
            }
            HitTarget.ExcludeGaAndGa4 -> hitListPv()
            else -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // BookmarkRequestHelper sees every result first; only results it reports as unhandled
        // reach super. This is how the login dialog opened for AuthFail, which is given this
        // fragment and the request code, reports back and re-triggers the bookmark through
        // reqCallback.
        if (!bookmarkRequestHelper.handleRequestCode(requestCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On re-creation from saved state the fragment removes itself instead of rebuilding, and
        // returns before entryArgs and the helpers are set.
        if (savedInstanceState != null) {
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            return
        }
        entryArgs = arguments.getEntryArgs()
        // After a login round trip the helper calls followProgram, which repeats the bookmark or
        // unbookmark request through the shared view model.
        bookmarkRequestHelper = BookmarkRequestHelper().apply {
            this.reqCallback = object : BookmarkRequestHelper.SimpleRequestCallback() {
                override fun followProgram(isFollowed: Boolean, programId: Long, favoritedId: Long) {
                    if (isFollowed) {
                        programInfoViewModel.bookmarkProgram()
                    } else {
                        programInfoViewModel.unBookmarkProgram()
                    }
                }
            }
        }
        // Tied to this fragment; it loads the header and prefix images and is cleared on the
        // header image in onDestroyView.
        imageLoader = EtImageLoader.with(this@ProgramInfoFragment)
        val context = requireContext()
        // The dark-mode state is passed to the helper as its noAction flag.
        val noAction = DarkModeUtils.isDarkMode(context)
        val actionBar = (requireActivity() as? IActivityListenerGetter)?.iActionBar
        // The two lambdas recolor the host action bar's home indicator and title as the header
        // collapses. If the activity does not implement IActivityListenerGetter, actionBar is null
        // and both do nothing. The helper's offset listener is attached at the end of
        // onViewCreated.
        collapsingHelper = CollapsingToolbarContentHelper(
            requireContext(),
            noAction,
            { drawable -> actionBar?.setCustomHomeIndicatorDrawable(drawable) },
            { colorRes -> actionBar?.setTitleTextColor(colorRes) }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentProgramDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Undoes onViewCreated in reverse: it cancels the pending header image request, drops the
     * warning page click listener, detaches both offset listeners and the toggle listener, and
     * releases the cover ad helper before binding is cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        headerImage?.let {
            imageLoader.clear(it)
        }
        binding?.warningPage?.apply {
            buttonClickListener = null
        }
        collapsingHelper?.let {
            // The activity's app bar lives on after this view. Without these removals it would
            // keep calling into a fragment whose views are gone and keep that fragment reachable.
            appbar.removeOnOffsetChangedListener(it.offsetChangedListener)
        }
        appBarOffsetListener?.let {
            appbar.removeOnOffsetChangedListener(it)
        }
        appBarOffsetListener = null
        bookmarkToggle?.setListener(null)
        coverAdHelper?.release()
        coverAdHelper = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Dismisses whichever dialog is current (error, login request or program-not-found) when
        // the fragment leaves the foreground.
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()

        // A null name or description becomes "", so the header shows blanks rather than "null"
        // until the server answers.
        entryArgs.let {
            programName = it.programName.orEmpty()
            programDescription = it.programDescription.orEmpty()
        }

        appbar = activity.findViewById(R.id.et_app_bar_layout)
        // Registered before the collapsing helper's listener, so on each offset change it is
        // notified first.
        appBarOffsetListener = AppBarOffsetListener(this, 1).also { appbar.addOnOffsetChangedListener(it) }

        toolbar = activity.findViewById(R.id.et_toolbar)
        (activity as IToolbarLayout).findCustomView { CallbackDispatcher(14, activity, this)(it) }
        // titleMode is still 0 here, so the name goes into the header titleView and the toolbar
        // title is cleared.
        updateTitle()
        descriptionView?.text = programDescription

        val subscription = activity.findViewById<View>(R.id.subscription_check_box_with_text)
        // The toolbar belongs to the activity and keeps views across view re-creation. Removing
        // any earlier toggle stops a second view with the same id from being added, since
        // findViewById would then return the stale one.
        if (subscription != null) {
            toolbar?.removeView(subscription)
        }
        // Passing the toolbar as root attaches the inflated toggle to it directly.
        layoutInflater.inflate(R.layout.layout_video_program_checkbox, toolbar)
        bookmarkToggle = toolbar?.findViewById<EtToggleView>(R.id.subscription_check_box_with_text)?.apply {
            visibility = View.VISIBLE
        }
        // A tap only asks the view model to change state; the toggle's shown state is then set
        // again from bookmarkState.
        bookmarkToggle?.setListener(object : EtToggleView.Listener {
            override fun onToggleChange(newState: Boolean) {
                if (newState) {
                    programInfoViewModel.bookmarkProgram()
                } else {
                    programInfoViewModel.unBookmarkProgram()
                }
            }
        })

        val collapsingToolbarLayout = activity.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        val layoutParams = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        // OR keeps the layout's existing scroll flags and adds snapping, so after a scroll the app
        // bar settles fully expanded or fully collapsed.
        layoutParams.scrollFlags = layoutParams.scrollFlags or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

        showLoading(false)

        // The adapter gets its own EtImageLoader instance, not the imageLoader field, and clicks
        // reach launchVideoContent through eventListener.
        adapter = VideoNewsAdapter(EtImageLoader.with(this), StaggeredVideoViewHolder.ViewMode())
        adapter.mainListEventListener = eventListener
        binding?.list?.apply {
            val interval = resources.getDimensionPixelSize(R.dimen.list_staggered_grid_spacing)
            val itemDecoration = StaggeredGridItemDecoration()
            itemDecoration.setSpacing(this, interval)
            val context = context
            val color = ContextCompat.getColor(context, R.color.product_main_window_background)
            setBackgroundColor(color)
            // Two columns that lay out items vertically.
            layoutManager = EtStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(itemDecoration)
            adapter = this@ProgramInfoFragment.adapter
            setupEdgeToEdgeNavigationBar(requireActivity())
        }
        // Pull-to-refresh reloads with only the id, unlike the first load, which also passes the
        // launchType check.
        binding?.refreshLayout?.setOnRefreshListener {
            programInfoViewModel.refreshData(entryArgs.id)
        }
        // Content, empty and error styles are all registered up front and the page starts on
        // content; the error button reloads the program the same way pull-to-refresh does.
        binding?.warningPage?.apply {
            setWarningPageType(WarningPageType.VIDEO)
            setPageStyle(PageStyle.Content(8))
            setPageStyle(PageStyle.Empty(R.string.no_data))
            setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    programInfoViewModel.refreshData(entryArgs.id)
                }
            }
            showContent()
        }

        programInfoViewModel.apply {
            // Null results are ignored. Any other result ends the pull-to-refresh spinner. Success
            // rebuilds the header and list, and Error empties the list and shows the error page.
            result.observe(viewLifecycleOwner) { result ->
                if (result == null) {
                    return@observe
                }

                binding?.refreshLayout?.isRefreshing = false
                when (result) {
                    is IProgramInfoViewModel.ProgramInfoResult.Success -> {
                        result.programInfoBean.run {
                            programName = name
                            programDescription = description
                            updateTitle()
                            descriptionView?.text = programDescription

                            // When the image loads, the text prefix is cleared; when it fails, a
                            // circle background with the program name as prefix is shown instead.
                            prefixView?.let { prefixView ->
                                imageLoader.load(img).into(object : BaseImageViewTarget<ImageView, Drawable>(prefixView) {
                                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                        super.onResourceReady(resource, transition)
                                        prefixView.setPrefix(null)
                                    }

                                    override fun setResource(resource: Drawable?) {
                                        prefixView.setImageDrawable(resource)
                                    }

                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        // Goes through the field rather than the captured view, so
                                        // nothing is drawn once the field has been cleared.
                                        this@ProgramInfoFragment.prefixView?.apply {
                                            setImageResource(R.drawable.bg_subcategory_circle)
                                            setPrefix(name)
                                        }
                                    }
                                })
                            }
                            headerImage?.let {
                                // DiskCacheStrategy.RESOURCE keeps the decoded, transformed image
                                // on disk rather than the downloaded source data.
                                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                imageLoader.load(img).apply(options).into(object : BaseImageViewTarget<ImageView, Drawable>(it) {
                                    override fun setResource(resource: Drawable?) {
                                        it.setImageDrawable(resource)
                                    }

                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        it.setImageResource(R.drawable.sample_avatar)
                                    }
                                })
                            }

                            // submitList(null) clears any earlier rows; with no videos, neither
                            // the GA4 screen nor the DMP category is sent.
                            if (videos.isEmpty()) {
                                adapter.submitList(null)
                                binding?.warningPage?.showEmpty()
                            } else {
                                adapter.submitList(videos)
                                binding?.warningPage?.showContent()

                                // Runs after the list is submitted and programName is updated, so
                                // the screen is logged under the server's name.
                                dispatchHit(HitTarget.Ga4Screen)

                                // DMP
                                DmpReqVo.Page.Category().apply {
                                    // The DMP category carries the bean's id as a string, its name
                                    // and the fixed type "program".
                                    id = this@run.id.toString()
                                    name = this@run.name
                                    type = "program"
                                }.run {
                                    getKoinScope().get<IEtDmpClient>().sendCategory(this)
                                }
                            }
                        }

                        // The page-view hits go out on every success, including programs with no
                        // videos.
                        dispatchHit(HitTarget.ExcludeGaAndGa4)
                    }
                    is IProgramInfoViewModel.ProgramInfoResult.Error -> {
                        // The error page replaces the list, and its reload button calls
                        // refreshData again.
                        adapter.submitList(null)
                        binding?.warningPage?.showError()
                    }
                }
            }
            // Null values are ignored, and showLoading leaves the large progress bar alone while
            // the pull-to-refresh spinner is showing, so only one loading indicator appears.
            isLoading.observe(viewLifecycleOwner) { show ->
                if (show ?: return@observe) {
                    showLoading(true)
                } else {
                    showLoading(false)
                }
            }
            // Bookmark and UnBookmark show the optional message and set the toggle to match. Error
            // shows a message dialog, and AuthFail opens a login prompt. ProgramNotFound shows a
            // dialog that cannot be cancelled and whose confirm closes the activity. Each dialog
            // case first dismisses the dialog before it, so at most one is held in dialog.
            bookmarkState.observe(viewLifecycleOwner) { bookmarkState ->
                if (bookmarkState == null) {
                    return@observe
                }

                when (bookmarkState) {
                    is IProgramInfoViewModel.BookmarkState.Bookmark -> {
                        bookmarkState.run {
                            if (stringResId != null) {
                                val msg = resources.getString(stringResId)
                                // The previous toast is cancelled first, so quick repeated toggles
                                // show only the newest message instead of queueing them.
                                toast?.cancel()
                                toast = context?.showToast(msg)
                            }
                        }
                        bookmarkToggle?.run {
                            setToggled(true)
                            visibility = View.VISIBLE
                        }
                    }
                    is IProgramInfoViewModel.BookmarkState.UnBookmark -> {
                        bookmarkState.run {
                            if (stringResId != null) {
                                val msg = resources.getString(stringResId)
                                toast?.cancel()
                                toast = context?.showToast(msg)
                            }
                        }
                        bookmarkToggle?.run {
                            setToggled(false)
                            visibility = View.VISIBLE
                        }
                    }
                    is IProgramInfoViewModel.BookmarkState.Error -> this@ProgramInfoFragment.activity?.let { activity ->
                        val message = bookmarkState.message
                        dialog?.dismiss()
                        dialog = ErrorMessageDialog(message).create(activity)?.apply { show() }
                    }
                    is IProgramInfoViewModel.BookmarkState.AuthFail -> {
                        val reqCode = bookmarkState.reqCode
                        val returnResult = bookmarkState.returnResult
                        dialog?.dismiss()
                        // If this arrives while the lifecycle is started but not yet resumed, the
                        // earlier dialog is still dismissed but no login prompt is shown.
                        if (lifecycle.isAtLeastResumed()) {
                            dialog = EtDialogManager.LoginRequestDialog()
                                .create(this@ProgramInfoFragment, reqCode, returnResult)
                                .apply { show() }
                        }
                    }
                    is IProgramInfoViewModel.BookmarkState.ProgramNotFound -> {
                        dialog?.dismiss()
                        val context = context ?: return@observe
                        // With no context the observer returns after dismissing, and no dialog is
                        // shown.
                        dialog = EtDialogManager.createAlertDialogBuilder(context)
                            .setMessage(R.string.channel_category_dlg_no_program)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dlg_btn_confirm) { _, _ ->
                                this@ProgramInfoFragment.activity?.finish()
                            }
                            .create()
                            ?.apply { show() }
                    }
                }
            }
            // The progress dialog is created on the first non-null value, bound to the view
            // lifecycle, and reused afterwards; if there is no context it is neither created nor
            // shown.
            showProgressDialog.observe(viewLifecycleOwner) { show ->
                if (show == null) {
                    return@observe
                }

                if (progressDialog == null) {
                    progressDialog = ProgressDialogWrapper(context ?: return@observe, viewLifecycleOwner.lifecycle, R.string.progress_loading2)
                }

                if (show) {
                    progressDialog?.show()
                } else {
                    progressDialog?.hide()
                }
            }
        }

        // 顯示已讀灰階
        adapter.haveReadIdModel = haveReadViewModel.idModel
        // Passes the view lifecycle and fetchTypes to the have-read view model, so its fetching
        // follows this view's lifecycle.
        haveReadViewModel.setFetcher(viewLifecycleOwner.lifecycle, fetchTypes)
        // Runs in the view's lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each have-read payload redraws the rows, so read items are grayed.
            haveReadViewModel.haveReadPayload.collect { payload ->
                adapter.notifyAllItemsChanged(payload)
            }
        }

        (this.activity as IActivityListenerGetter?)?.let { activityListenerGetter ->
            activityListenerGetter.iPromotion?.let { iPromotionAd ->
                coverAdHelper = CoverAdHelper(
                    logTag,
                    "k",
                    listOf(1),
                    iPromotionAd,
                    viewLifecycleOwner,
                    coverAdViewModel,
                    { bundle -> resultLauncher.launch(Intent(requireContext(), CoverAdActivity::class.java).putExtras(bundle)) }
                )
            }
        }
        // This listener is added after the title listener; both are removed in onDestroyView.
        collapsingHelper?.let { collapsingHelper ->
            appbar.addOnOffsetChangedListener(collapsingHelper.offsetChangedListener)
        }
        // Called last, after every observer is registered, so no result of this first load is
        // missed; the second argument is true only when launchType equals 3.
        programInfoViewModel.refreshData(entryArgs.id, entryArgs.launchType == 3)
    }

    /**
     * Last offset given by [AppBarOffsetListener]; null until the first one arrives.
     */
    internal var appBarVerticalOffset: Int? = null

    /**
     * Treats the header as fully collapsed when the absolute offset equals totalScrollRange. With
     * a range of 300, an offset of -300 gives titleMode 1 and -299 gives 0. A null offset counts
     * as 0, which gives titleMode 1 only when the range is also 0.
     */
    internal fun updateAppBarState() {
        titleMode = if (abs(appBarVerticalOffset ?: 0) == appbar.totalScrollRange) 1 else 0
        updateTitle()
    }

    /**
     * Puts programName in exactly one place: the header titleView while titleMode is 0, and the
     * toolbar title once the header is fully collapsed.
     */
    private fun updateTitle() {
        fun showCollapsedTitle() {
            (activity as? IToolbarLayout)?.setTitle(programName)
            titleView?.text = ""
        }

        fun showCollapsingTitle() {
            (activity as? IToolbarLayout)?.setTitle("")
            titleView?.text = programName
        }

        if (titleMode == 0) {
            showCollapsingTitle()
        } else {
            showCollapsedTitle()
        }
    }

    private fun showLoading(visible: Boolean) {
        // While the pull-to-refresh spinner is showing, calls are ignored, including a request to
        // hide the bar.
        if (binding?.refreshLayout?.isRefreshing == true) {
            return
        }
        binding?.progressLoadingLarge?.pagerProgressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when detached. The player gets a data-class copy of the clicked bean, the view
     * model's listId and this program's id. The GA4 referrer is set only when the bean's program
     * name is not blank, and the DMP tab uses this page's programName. Any result is dropped by
     * resultLauncher's empty callback.
     */
    private fun launchVideoContent(bean: VideoBean) {
        activity?.let { activity ->
            val intent = VideoFrameActivity.newIntent(
                activity,
                VideoFrameActivity.EntryArgs.VideoContentList(
                    VideoContentListEntryBean.ProgramVideo(
                        listId = programInfoViewModel.listId,
                        focusVideo = bean.copy(),
                        programId = entryArgs.id
                    ),
                    ga4VideoReferrer = if (bean.programName.isNotBlank()) {
                        Ga4VideoReferrer.ProgramInfo(bean.programName, entryArgs.ga4Referrer)
                    } else {
                        null
                    },
                    dmpVideoItem = DmpVideoItem(tab = programName)
                )
            )
            resultLauncher.launch(intent)
        }
    }

    /**
     * Property initializers run while the fragment is constructed, so this listener already exists
     * when onViewCreated hands it to the adapter; only VideoItem clicks do anything.
     */
    private val eventListener: IMainListEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            when (clickEvent) {
                is MainListClickEvent.VideoItem -> launchVideoContent(clickEvent.data)
                else -> { /* no-op */ }
            }
        }
    }
}
