/*
 * Shows a list of subcategories from a view model in a RecyclerView, where the user can open one
 * or toggle its subscription bookmark. onCreate wires the adapter's clicks to the view model's
 * subscribe and unsubscribe calls. It also observes the view model's LiveData streams to refresh
 * the list, show a progress dialog, toasts, and login or error dialogs. A logged-out bookmark tap
 * is kept in requestActionBean while a login dialog is shown, and the BookmarkRequestHelper
 * listener later applies it. Login and error dialogs share commonDialog, so opening one dismisses
 * the other.
 */
package net.lantetix.phone.app.view.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import kotlinx.android.synthetic.main.main_scrollable_toolbar.*
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.AppServices
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.view.viewmodel.ISubscriptionListViewModel
import net.lantetix.phone.app.view.viewmodel.factory.SubscriptionListViewModelFactory
import net.lantetix.phone.app.view.viewmodel.impl.SubscriptionListViewModel
import net.lantetix.phone.core.result.DefaultLoadingResultHandler
import net.lantetix.phone.core.result.ErrorLoadingResultHandler
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.module.ErrorDialogFactory
import net.lantetix.phone.module.image.EtImageLoader
import net.lantetix.phone.module.login.LoginDialogFactory
import net.lantetix.phone.utils.AnalyticsHelper
import net.lantetix.phone.widget.recyclerview.decoration.SpacingItemDecoration
import net.lantetix.phone.widget.recyclerview.adapter.SubscriptionListAdapter

class SubscriptionActivity : BaseActivity() {

    private lateinit var viewModel: ISubscriptionListViewModel
    private lateinit var adapter: SubscriptionListAdapter
    private lateinit var memberXService: IEtMemberX
    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper

    /**
     * Set once the first page view is tracked, so hitPv reports at most one page view per activity
     * instance.
     */
    private var isHitPv = false
    private var bookmarkToast: Toast? = null
    private var progressDialog: ProgressDialog? = null
    private var commonDialog: AlertDialog? = null
    /**
     * The bookmark action waiting for login: set by showLoginDialog and cleared after the helper's
     * listener applies it.
     */
    private var requestActionBean: RequestActionBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_scrollable_toolbar)

        memberXService = AppServices.memberXService()

        bookmarkRequestHelper = BookmarkRequestHelper()
        // The stored bean's data must be a SubcategoryBean, or the cast throws; isBookmarked
        // chooses subscribe or unsubscribe.
        bookmarkRequestHelper.setOnBookmarkListener(object : BookmarkRequestHelper.BookmarkListenerAdapter() {
            override fun onBookmarkChanged(isBookmarked: Boolean) {
                requestActionBean?.let {
                    val subcategory = it.data as SubcategoryBean
                    if (isBookmarked) {
                        viewModel.subscribe(subcategory)
                    } else {
                        viewModel.unsubscribe(subcategory)
                    }
                }
                // Cleared even when nothing was pending, so a later callback cannot apply the same
                // action twice.
                requestActionBean = null
            }
        })

        initToolbar()

        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.title = resources.getString(R.string.subscription_all)

        val args = intent.extras

        // The factory receives the intent extras and this activity's simple class name;
        // ViewModelProviders keeps the same view model for this activity across configuration
        // changes.
        val factory = SubscriptionListViewModelFactory(application, args, this.javaClass.simpleName)
        viewModel = ViewModelProviders.of(this, factory).get(SubscriptionListViewModel::class.java)

        val imageLoader = EtImageLoader.with(this)
        adapter = SubscriptionListAdapter(imageLoader)

        recycler_view.apply {
            layoutManager = LinearLayoutManager(this@SubscriptionActivity)
            adapter = this@SubscriptionActivity.adapter
        }
        adapter.setOnSubcategoryClickListener(object : SubscriptionListAdapter.OnSubcategoryClickListener {
            override fun onSubcategoryClick(bean: SubcategoryBean) {
                // The opened screen gets this screen's page-view name as its GA screen and an
                // empty label.
                val bundle = SubcategoryActivity.BundleBuilder.builder()
                        .setBean(bean)
                        .setGA(getPvName(), "")
                        .build()
                val intent = Intent(this@SubscriptionActivity, SubcategoryActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // Logged in, the view model acts at once; otherwise a RequestActionBean records the
            // intent and a login dialog is shown. Always returns false.
            override fun onBookmarkClick(bean: SubcategoryBean, isBookmarked: Boolean): Boolean {
                if (memberXService.isLoggedIn) {
                    if (isBookmarked) {
                        viewModel.subscribe(bean)
                    } else {
                        viewModel.unsubscribe(bean)
                    }
                } else {
                    // Code 4111 marks a subscribe request and 4112 an unsubscribe; showLoginDialog
                    // passes the code on to LoginDialogFactory.
                    val requestBean: RequestActionBean = if (isBookmarked) {
                        RequestActionBean(4111, bean)
                    } else {
                        RequestActionBean(4112, bean)
                    }
                    showLoginDialog(requestBean)
                }

                // GA
                val gaLabel = getString(R.string.ga_video_all_channels) + "/" + bean.title
                if (isBookmarked) {
                    AnalyticsHelper.trackEvent(getString(R.string.ga_action_video_bookmark), gaLabel)
                } else {
                    AnalyticsHelper.trackEvent(getString(R.string.ga_action_video_bookmark_cancel), gaLabel)
                }

                return false
            }
        })

        val itemDecoration = SpacingItemDecoration().apply {
            spacing = resources.getDimensionPixelSize(R.dimen.list_item_spacing)
            setDividerColor(ContextCompat.getColor(this@SubscriptionActivity, R.color.item_divider))
        }
        recycler_view.addItemDecoration(itemDecoration)


        // Each list emission refills the adapter first, so hitPv sees the new item count.
        viewModel.subcategories().observe(this, Observer {
            handleSubcategoryList(it)
            hitPv()
        })
        viewModel.loadingState().observe(this, Observer {
            it?.let {
                handleBookmarkLoading(it)
            }
        })
        viewModel.bookmarkUpdate().observe(this, Observer {
            it?.let {
                handleUpdatedSubcategory(it)
            }
        })
        viewModel.toastMessage().observe(this, Observer {
            it?.let {
                showToast(it)
            }
        })
        viewModel.loginRequest().observe(this, Observer {
            it?.let {
                showLoginDialog(it)
            }
        })
        viewModel.errorMessage().observe(this, Observer {
            it?.let {
                showErrorMessageDialog(it)
            }
        })
        // Registers the view model for this activity's lifecycle events; onDestroy removes it
        // again.
        lifecycle.addObserver(viewModel)

    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the listener before releasing the adapter, so no click reaches this destroyed
        // activity.
        adapter.setOnSubcategoryClickListener(null)
        adapter.release()

        progressDialog?.dismiss()
        commonDialog?.dismiss()

        viewModel.subcategories().removeObservers(this)
        viewModel.bookmarkUpdate().removeObservers(this)
        viewModel.toastMessage().removeObservers(this)
        viewModel.loginRequest().removeObservers(this)
        viewModel.errorMessage().removeObservers(this)
        lifecycle.removeObserver(viewModel)
    }

    private fun handleSubcategoryList(list: List<SubcategoryBean>?) {
        adapter.setSubcategories(list)
        // Marks the state layout as loaded even when the list is null or empty.
        stateLayout.isLoaded = true
    }

    /**
     * Searches the adapter's current list by id and focuses the first match. If the list is null,
     * count is 0, so the loop and its !! never run; an unknown id changes nothing.
     */
    private fun handleUpdatedSubcategory(bean: SubcategoryBean) {
        val subcategories = adapter.getSubcategories()
        val count = subcategories?.size ?: 0
        for (i in 0 until count) {
            if (subcategories!![i].id == bean.id) {
                adapter.focusItem(i)
                break
            }
        }
    }

    /**
     * Runs on every list emission but tracks only once, and only after the adapter has at least
     * one item. An empty first load is retried on the next emission.
     */
    private fun hitPv() {
        if (isHitPv) return

        if (adapter.itemCount > 0) {
            AnalyticsHelper.trackPageView(getPvName())
            isHitPv = true
        }
    }

    /**
     * State 1 shows the progress dialog and any other number hides it; null picks the error
     * handler. Whichever handler is picked, its onLoadingFinished callback also hides the dialog.
     */
    private fun handleBookmarkLoading(state: Int?) {
        when (state) {
            null -> ErrorLoadingResultHandler()
            1 -> {
                showProgressDialog(true)
                DefaultLoadingResultHandler()
            }
            else -> {
                showProgressDialog(false)
                DefaultLoadingResultHandler()
            }
        }.onLoadingFinished {
            showProgressDialog(false)
        }
    }

    /**
     * Creates the dialog on first use, so a hide request before any show still gets a dialog to
     * dismiss.
     */
    private fun showProgressDialog(show: Boolean) {
        if (progressDialog == null) {
            initProgressDialog()
        }

        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    private fun initProgressDialog() {
        // Not cancelable, so the user cannot close it while a bookmark request is loading.
        progressDialog = ProgressDialog(this, R.style.EtAlertDialogTheme).apply {
            setCancelable(false)
            setMessage(getString(R.string.progress_loading2))
        }
    }

    /**
     * Cancels the previous toast so quick successive messages replace each other instead of
     * queuing.
     */
    private fun showToast(message: String) {
        bookmarkToast?.cancel()
        bookmarkToast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply {
            show()
        }
    }

    /**
     * Stores the bean even when null, which clears any pending action; a null bean gives code 0 to
     * the dialog factory.
     */
    private fun showLoginDialog(bean: RequestActionBean?) {
        this.requestActionBean = bean
        commonDialog?.dismiss()
        val code = bean?.code ?: 0
        commonDialog = LoginDialogFactory().create(this, code)
        commonDialog?.show()
    }

    private fun showErrorMessageDialog(message: String) {
        commonDialog?.dismiss()
        commonDialog = ErrorDialogFactory(message).create(this)
        commonDialog?.show()
    }


    /**
     * Joins the caller's GA screen name with the subscription title, e.g. "Home" gives
     * "Home/<subscription_all text>". A missing extra yields "null/…".
     */
    private fun getPvName(): String {
        val intent = intent
        val args = intent.extras
        val gaScreenName = args.getString("net.lantetix.phone.GaScreenName")
        val className = resources.getString(R.string.subscription_all)
        return String.format("%s/%s", gaScreenName, className)
    }

    /**
     * The bookmark helper sees the result first; when it reports the request code as handled, the
     * superclass is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (bookmarkRequestHelper.handleActivityResult(requestCode)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds the extras for this activity. Only with() can create it, storing the list as a
     * parcelable ArrayList; setGA then adds the screen and label keys that getPvName reads.
     */
    class BundleBuilder {
        private val bundle: Bundle

        private constructor(bundle: Bundle) {
            this.bundle = bundle
        }

        fun setGA(screen: String, label: String): BundleBuilder {
            bundle.putString("net.lantetix.phone.GaScreenName", screen)
            bundle.putString("net.lantetix.phone.GaLabel", label)
            return this
        }

        /**
         * Returns the same Bundle instance that the builder filled, not a copy.
         */
        fun build(): Bundle = bundle

        companion object {
            fun with(data: List<SubcategoryBean>): BundleBuilder {
                val args = Bundle()
                args.putParcelableArrayList("net.lantetix.phone.DataList", ArrayList(data))
                return BundleBuilder(args)
            }
        }
    }

}
