/*
 * Shows the details of one program. onCreate reads EntryArgs from the launching intent. If
 * programId is 0 it closes the screen. Otherwise it copies the arguments into a
 * ProgramInfoFragment and shows that fragment in the container with a fade. The screen lays out
 * under a transparent status bar beneath a collapsing toolbar, and setTitle keeps the toolbar
 * title and the activity title the same. newIntent builds the launching intent. The slide-in in
 * onCreate and the slide-out in finish give the screen matching open and close animations.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.parcelize.Parcelize
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.fragment.ProgramInfoFragment
import net.lantetix.phone.databinding.MainCollapsingtoolbarBinding
import net.lantetix.phone.kotlin.extension.applyEntryArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.analytics.ga4.Ga4ProgramReferrer
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import net.lantetix.phone.widget.interfaces.TopInsetType

/**
 * 節目資訊 activity 。
 */
class ProgramInfoActivity : BaseActivity(), IToolbarLayout {
    private val tag = "ProgramInfoActivity"

    /**
     * Assigned in onCreate before initActionBar. findCustomView and setTitle read it, so calling
     * them earlier throws an uninitialized lateinit error.
     */
    private lateinit var binding: MainCollapsingtoolbarBinding

    // -- 前景點入此頁進來的參數
    @Parcelize
    data class EntryArgs(
        val programId: Long,
        val programName: String? = null,
        val programDescription: String? = null,
        val programImg: String? = null,
        val launchType: Int = 0,
        val ga4Referrer: Ga4ProgramReferrer? = null
    ) : Parcelable

    // -------------------------------------------------------------------------------------------------------------
    // Override functions

    override fun findCustomView(attachView: (CollapsingToolbarLayout) -> Unit) {
        // Hands the collapsing toolbar to the caller's callback so it can attach its own view.
        binding.collapsingToolbar.let { view ->
            attachView(view)
        }
    }

    /**
     * Writes to both titles so the collapsing toolbar and the activity title never differ.
     */
    override fun setTitle(appbarTitle: String) {
        binding.collapsingToolbar.title = appbarTitle
        title = appbarTitle
    }

    /**
     * A transparent status bar works with the fullscreen layout flags set in onCreate, so content
     * drawn beneath the status bar stays visible.
     */
    override fun getStatusBarColorResId(): Int = android.R.color.transparent

    override fun handleNavigationBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainCollapsingtoolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Slides in from the right. The finish override plays the matching slide-out.
        overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)

        window.decorView.apply {
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content extend under the status bar.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        binding.mainContent.fitsSystemWindows = false

        // Runs after setContentView, so the inflated toolbar views already exist.
        this.initActionBar()

        val entryArgs: EntryArgs = intent.extras.getEntryArgs()
        // A programId of 0 counts as no program. The screen logs an error and finishes before any
        // fragment is added. The return is needed because finish does not stop the rest of
        // onCreate.
        if (entryArgs.programId == 0L) {
            EtLog.e(tag, "[onCreate] no data bean and subId, finish self...")
            finish()
            return
        }

        // Copies each field one to one, except that programId is passed as id.
        val fragment = ProgramInfoFragment.newInstance(
            ProgramInfoFragment.EntryArgs(
                id = entryArgs.programId,
                programName = entryArgs.programName,
                programDescription = entryArgs.programDescription,
                programImg = entryArgs.programImg,
                launchType = entryArgs.launchType,
                ga4Referrer = entryArgs.ga4Referrer
            )
        )

        // replace leaves only this fragment in the container.
        supportFragmentManager.beginTransaction()
            .apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(binding.fragmentContainer.id, fragment)
            }
            .commit()
    }

    override val topInsetType: TopInsetType get() = TopInsetType.TOOLBAR_TRANSPARENT

    /**
     * Fills the extras for MainPageActivity with the value 1 and LiveState's default channel id
     * looked up with false.
     */
    override fun setUpPrimaryPageExtras(intent: Intent) {
        MainPageActivity.EntryBuilder.with(
            1,
            LiveState.getDefaultChannelId(false)
        ).into(intent)
    }

    override fun getActionBarBackgroundMode(): Int = 4

    /**
     * Runs the base setup first, then turns on up navigation and sets the scrim color shown when
     * the toolbar collapses.
     */
    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setContentScrimColor(R.color.toolbar_background)
        }
    }

    override fun finish() {
        super.finish()
        // Also runs when onCreate finishes early, so every close plays the slide-out.
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }

    // -------------------------------------------------------------------------------------------------------------
    // companion object

    companion object {
        /**
         * Packs EntryArgs into the intent. backToPrevious defaults to true and is stored under its
         * own extra key.
         */
        fun newIntent(context: Context, entryArgs: EntryArgs, backToPrevious: Boolean = true): Intent =
            Intent(context, ProgramInfoActivity::class.java)
                .applyEntryArgs(entryArgs)
                .apply {
                    putExtra("net.lantetix.phone.ActionBackToPrevious", backToPrevious)
                }
    }
}
