/*
 * Runs the pet member profile screen. On creation it slides in from the bottom, sets up the action
 * bar and layout, and shows or hides the progress bar to match the view model's loading state. If
 * the member provider reports a logged-in user, it puts PetMemberProfileFragment into the
 * member_page container. Otherwise it starts the login screen with request code 4123 and, once
 * that returns, either shows the fragment or finishes. The hosted fragment drives the bottom
 * button through the IMemberUiController methods, which do nothing while the button is null.
 */
package net.lantetix.phone.app.view.activity.pet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.app.view.fragment.pet.PetMemberProfileFragment
import net.lantetix.phone.app.view.viewmodel.IPetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.widget.interfaces.IMemberUiController
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class PetMemberProfileActivity : BaseActivity(), IMemberUiController {

    private val logTag = "PetMemberProfileActivity"
    private var progressBar: ProgressBar? = null
    private var bottomButton: Button? = null

    private val viewModel: IPetMemberProfileViewModel by viewModel<PetMemberProfileViewModel>()
    /**
     * Resolved from the Koin scope on first use, so the lookup waits until onCreate or
     * onActivityResult calls isLogin.
     */
    private val petMemberProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<IEtPetMember>()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, PetMemberProfileActivity::class.java)
        }
    }

    /**
     * Up navigation always sends the back-to-previous extra as false, unlike the login path in
     * onCreate, which forwards the caller's value.
     */
    override fun getParentActivityIntent(): Intent? {
        return super.getParentActivityIntent()?.apply {
            putExtra("net.lantetix.phone.ActionBackToPrevious", false)
        }
    }

    /**
     * The exit animation is set after super.finish so the screen slides out at the bottom, pairing
     * with the slide-in set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.fake_anim_400ms,
            R.anim.slide_out_bottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_profile)
        overridePendingTransition(
            R.anim.slide_in_from_bottom,
            R.anim.fake_anim_250ms
        )
        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setTitle(getString(R.string.pet_cloud_member_data))

        val rootView: View = findViewById(R.id.root)
        rootView.setBackgroundColor(getColor(R.color.common_brand_light))

        val imageContainer : View = findViewById(R.id.collapsing_image_container)
        imageContainer.visibility = View.GONE
        progressBar = findViewById(R.id.progress_bar)
        // Clearing stateListAnimator stops the button from animating its elevation when pressed.
        bottomButton = findViewById<Button>(R.id.bottom_button)?.also { button ->
            button.stateListAnimator = null
        }

        // Null states are ignored, and any value other than 1 hides the bar, so 0 and 2 both give
        // GONE.
        viewModel.loadingState.observe(this) { state ->
            state ?: return@observe
            // 1 means loading
            if (state == 1) {
                progressBar?.visibility = View.VISIBLE
            } else {
                progressBar?.visibility = View.GONE
            }
        }
        if (petMemberProvider.isLogin()) {
            showProfileFragment()
        } else {
            // Defaults to true when the starting intent lacks the extra, and the value is handed
            // on to the login screen unchanged.
            val backToPrevious = intent.getBooleanExtra(
                "net.lantetix.phone.ActionBackToPrevious",
                true
            )
            val loginIntent = PetMemberLoginActivity.newIntent(this).apply {
                putExtra("net.lantetix.phone.ActionBackToPrevious", backToPrevious)
            }
            // The request code 4123 must match the check in onActivityResult.
            startActivityForResultWithoutException(logTag, loginIntent, 4123)
        }
    }

    private val fragmentContainerId = R.id.member_page

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Login is checked again instead of trusting resultCode, so a cancelled or failed login
        // closes this screen rather than showing an empty profile.
        if (4123 == requestCode) {
            if (petMemberProvider.isLogin()) {
                showProfileFragment()
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // The default back handling runs only when the child check returns false, so a true result
        // means the back press was consumed.
        val b = checkChildFragmentBackPressed(false)
        if(!b){
            super.onBackPressed()
        }
    }

    private fun showProfileFragment() {
        // The fragment is added only when the container is empty, so a fragment restored after
        // recreation or a repeated login result is not replaced by a second instance.
        val foreground = supportFragmentManager.findFragmentById(fragmentContainerId)
        if (foreground == null) {
            supportFragmentManager.replaceContent(
                fragmentContainerId,
                PetMemberProfileFragment()
            )
        }
    }

    override fun findForegroundFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(fragmentContainerId)
    }

    override fun setBottomButtonVisibility(visibility: Int) {
        // Any value other than View.VISIBLE passes false to setVisible, so INVISIBLE and GONE are
        // not told apart.
        bottomButton?.setVisible(View.VISIBLE == visibility)
    }

    override fun setBottomButtonEnabled(enabled: Boolean) {
        bottomButton?.isEnabled = enabled
    }

    override fun setBottomButtonClickListener(listener: View.OnClickListener) {
        bottomButton?.setOnClickListener(listener)
    }
}
