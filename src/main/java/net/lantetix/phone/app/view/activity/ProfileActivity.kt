/*
 * Shows the member profile screen under a collapsing app bar, and sends logged-out users to a
 * login screen first. onCreate inflates the layout, observes the view model's loading state and
 * header backdrop, and routes system-bar insets to handleInsets. It also attaches a
 * collapsing-toolbar helper to the app bar. When a backdrop drawable arrives,
 * setCollapsingBackdrop waits until the backdrop view has a size, then clipHeaderView splits the
 * image between the status view and the backdrop. onResume either adds ProfileFragment, launches
 * login, or finishes after a login return that still left the user logged out, while the
 * IMemberUiController methods let the hosted fragment drive the bottom button.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import net.lantetix.module.utils.extensions.addContent
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.member.ProfileFragment
import net.lantetix.phone.app.view.viewmodel.IProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.databinding.MainProfileBinding
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.kotlin.extension.detectSystemBarInsets
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.utils.CollapsingToolbarContentHelper
import net.lantetix.phone.utils.DarkModeUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.SystemBarsUtil
import net.lantetix.phone.utils.ThemeUtil
import net.lantetix.phone.widget.interfaces.IMemberUiController
import net.lantetix.phone.widget.interfaces.TopInsetType
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class ProfileActivity : BaseActivity(), IMemberUiController {

    private val logTag = "ProfileActivity"
    /**
     * Set only when the login request returns, so onResume finishes instead of launching login
     * again in a loop.
     */
    private var loginReturned: Boolean = false // Login 頁面回來

    internal lateinit var binding: MainProfileBinding
    val viewModel: IProfileViewModel by viewModel<ProfileViewModel>()
    /**
     * Listener for a backdrop that has not been measured yet; kept so a newer backdrop can remove
     * it before it fires.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Kept so onDestroy can detach its offset listener from the app bar.
     */
    private var collapsingHelper: CollapsingToolbarContentHelper? = null

    override fun getActionBarBackgroundMode(): Int {
        return 4
    }

    /**
     * Up navigation targets the primary page, with the entry builder writing entry 4 into the
     * parent intent; a null parent intent is returned unchanged.
     */
    override fun getParentActivityIntent(): Intent? {
        val intent = super.getParentActivityIntent()
        if (intent != null) {

            intent.action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
            val builder = MainPageActivity.EntryBuilder
                .with(4)

            builder.into(intent)
        }
        return intent
    }

    @ColorRes
    override fun getStatusBarColorResId(): Int {
        return android.R.color.transparent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The entry slides in from the bottom; finish pairs it with slide_out_bottom.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fake_anim_250ms)

        val background = ContextCompat.getColor(this, R.color.product_main_window_background)
        window.decorView.setBackgroundColor(background)
        initActionBar()

        // Clearing the state list animator removes the button's press-state elevation animation.
        binding.bottomButton.stateListAnimator = null
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setTitle(getString(R.string.member_profile))

        viewModel.run {
            loadingState.observe(this@ProfileActivity,
                    Observer { state ->
                        state ?: return@Observer
                        // Only state 1 shows the progress bar; any other non-null value hides it,
                        // and null is ignored.
                        binding.progressBar.visibility = if (state == 1)
                            View.VISIBLE
                        else
                            View.GONE
                    }
            )

            collapsingBackdrop.observe(this@ProfileActivity,
                    Observer { collapsingBackdrop ->
                        collapsingBackdrop ?: return@Observer
                        setCollapsingBackdrop(collapsingBackdrop.drawable, collapsingBackdrop.statusBarHeight)
                    }
            )
        }

        // Both inset sources lead to handleInsets: the windowInsets LiveData in edge-to-edge mode,
        // otherwise inset detection on the app bar.
        if (supportEdgeToEdge()) {
            windowInsets.observe(this) { handleInsets() }
        } else {
            binding.etAppBarLayout.detectSystemBarInsets { _, _, _, _ -> handleInsets() }
        }

        // The dark-mode flag and two callbacks let app bar offset changes recolor the home
        // indicator and the title.
        val collapsingHelper = CollapsingToolbarContentHelper(
            this,
            DarkModeUtils.isDarkMode(this),
            { drawable -> iActionBar.setCustomHomeIndicatorDrawable(drawable) },
            { colorRes -> iActionBar.setTitleTextColor(colorRes) }
        )
        binding.etAppBarLayout.addOnOffsetChangedListener(collapsingHelper.offsetChangedListener)
        this.collapsingHelper = collapsingHelper
    }

    private fun handleInsets() {
        val statusBarHeight = SystemBarsUtil.getStatusBarHeight(this)
        val collapsingToolbarLayoutHeight = ThemeUtil.getActionBarHeight(this)
        val toolbarLayoutHeight = resources.getDimension(R.dimen.web_page_app_bar_height).toInt()

        val normalMinHeight = toolbarLayoutHeight + statusBarHeight
        // The minimum height is set only on change, because handleInsets runs on every inset
        // update and each assignment requests a new layout.
        if (binding.collapsingToolbar.minimumHeight != normalMinHeight) {
            binding.collapsingToolbar.minimumHeight = normalMinHeight
        }

        val backdropLayoutParams = binding.backdrop.layoutParams as CollapsingToolbarLayout.LayoutParams
        // The backdrop covers the action bar plus the status bar; for example, 168 px plus 72 px
        // gives 240 px, assigned only when it differs to avoid extra layouts.
        val normalHeight = collapsingToolbarLayoutHeight + statusBarHeight
        if (backdropLayoutParams.height != normalHeight) {
            backdropLayoutParams.height = normalHeight
            binding.backdrop.layoutParams = backdropLayoutParams
        }
    }

    private fun setCollapsingBackdrop(backdropDrawable: Drawable?, statusBarHeight: Int) {
        backdropDrawable ?: return

        // Dropping a pending listener ensures only the latest drawable gets clipped.
        preDrawListener?.let {
            binding.backdrop.viewTreeObserver.removeOnPreDrawListener(it)
            preDrawListener = null
        }

        binding.statusView.visibility = View.VISIBLE

        // A statusBarHeight of 0 means unknown: it falls back to the top inset from windowInsets,
        // then to the system status bar height.
        val customStatusBarHeight = if (statusBarHeight == 0) windowInsets.value?.top
            ?: SystemBarsUtil.getStatusBarHeight(this) else statusBarHeight
        binding.statusView.layoutParams = CollapsingToolbarLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            customStatusBarHeight
        )

        // clipHeaderView reads the backdrop's measured size, so clipping waits for a measure pass
        // when either side is still 0.
        if (binding.backdrop.measuredHeight > 0 && binding.backdrop.measuredWidth > 0) {
            // backdrop is already measured, clip right away
            clipHeaderView(customStatusBarHeight, backdropDrawable, binding.statusView)

        } else {
            val statusView = binding.statusView
            preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself before clipping so it runs once per backdrop;
                    // returning true lets the frame draw.
                    binding.backdrop.viewTreeObserver.removeOnPreDrawListener(this)
                    preDrawListener = null
                    clipHeaderView(customStatusBarHeight, backdropDrawable, statusView)
                    return true
                }
            }
            binding.backdrop.viewTreeObserver
                .addOnPreDrawListener(preDrawListener)
        }
    }

    // Splits the header image into the part behind the status bar and the part shown in the backdrop
    private fun clipHeaderView(adjustTop: Int, headerDrawable: Drawable, topView: ImageView) {
        var bitmap = ImageHelper.drawableToBitmap(headerDrawable)
        if (bitmap == null) {
            EtLog.e(logTag, "[clipHeaderView] converted bitmap is null")
            return
        }

        // The image must supply adjustBottom rows (status strip plus backdrop); actualTop is where
        // the status strip starts and clipTop is where the backdrop piece starts.
        var actualTop = 0
        var clipTop = adjustTop
        val adjustBottom = adjustTop + binding.backdrop.measuredHeight
        val width = binding.backdrop.measuredWidth
        var height = adjustBottom - adjustTop

        // On a width mismatch or a too-short bitmap, it center-crops to exactly width by
        // adjustBottom and recycles the uncropped bitmap, so the strips start at rows 0 and
        // adjustTop.
        if (width != bitmap.width || adjustBottom > bitmap.height) {
            val cropped = ImageHelper.centerCrop(bitmap, width, adjustBottom)
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            bitmap = cropped
        } else if (adjustBottom < bitmap.height) {
            actualTop = (bitmap.height - adjustBottom) / 2
            height = (bitmap.height + adjustBottom) / 2 - adjustTop
            clipTop = actualTop + adjustTop
        }


        if (bitmap != null) {
            // The status view gets adjustTop rows from actualTop, and the backdrop gets the rest;
            // the working bitmap is recycled afterwards.
            val top = Bitmap.createBitmap(bitmap, 0, actualTop, width, adjustTop)
            val bottom = Bitmap.createBitmap(bitmap, 0, clipTop, width, height)
            topView.setImageBitmap(top)
            binding.backdrop.setImageBitmap(bottom)
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    ////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A login result is only recorded, whatever its resultCode; onResume then checks the
        // actual login state.
        if (EtConst.REQUEST_CODE_LOGIN_MEMBER == requestCode) {
            loginReturned = true

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()

        // Member state comes from Koin on every resume, so a login finished elsewhere is picked
        // up.
        val member: IEtMemberX = get()
        if (member.isLogin()) {
            // The fragment is added only when the container is empty, so repeated resumes do not
            // stack profile fragments.
            var fragment = findForegroundFragment()
            if (fragment == null) {
                fragment = ProfileFragment()
                supportFragmentManager.addContent(binding.memberPage.id, fragment)
            }
        } else {
            if (loginReturned) {
                finish()

            } else {
                val intent = EtIntent.createMemberLaunchIntent(this, 0)
                // Passes this activity's back-to-previous flag on to the login screen, defaulting
                // to true when the extra is absent.
                intent.putExtra("net.lantetix.phone.ActionBackToPrevious",
                        this.intent.getBooleanExtra("net.lantetix.phone.ActionBackToPrevious", true))
                startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
            }
        }
    }

    public override fun onBackPressed() {
        // When tasks are supported, showNextItem may consume the back press. Otherwise child
        // fragments get a chance, and only then the default behavior runs.
        if (!EtAppController.isEtTaskSupported() || !EtTaskRewardHelper.showNextItem(window)) {
            if (!checkChildFragmentBackPressed(false)) {
                super.onBackPressed()
            }
        }
    }


    override fun finish() {
        super.finish()

        // Set after super.finish so the exit slides down for every finish call, including the one
        // after a failed login.
        overridePendingTransition(R.anim.fake_anim_400ms, R.anim.slide_out_bottom)
    }

    override fun onDestroy() {
        super.onDestroy()

        collapsingHelper?.run {
            // Detaches the helper's listener so the app bar no longer calls back into this
            // activity.
            binding.etAppBarLayout.removeOnOffsetChangedListener(offsetChangedListener)
        }

        // Only the loading-state observers are removed explicitly here.
        viewModel.loadingState.removeObservers(this)
    }


    /////////////////////////////////////
    // IMemberUiController override methods
    /////////////////////////////////////
    override fun findForegroundFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(binding.memberPage.id)
    }

    override fun setBottomButtonVisibility(visibility: Int) {
        // Skips the assignment when the visibility is unchanged, so fragments can call this
        // freely.
        if (visibility == binding.bottomButton.visibility) {
            return
        }
        binding.bottomButton.visibility = visibility
    }

    override fun setBottomButtonClickListener(listener: View.OnClickListener) {
        binding.bottomButton.setOnClickListener(listener)
    }

    override fun setBottomButtonEnabled(isEnabled: Boolean) {
        binding.bottomButton.isEnabled = isEnabled
    }


    /**
     * Reports no top-inset handling to the member UI, since this activity sizes its header in
     * handleInsets.
     */
    override val topInsetType: TopInsetType get() {
        return TopInsetType.NONE
    }
}
