/*
 * Hosts the member login navigation graph and decides how it opens, how back works and what
 * happens on close. onCreate reads a MemberEntry from the intent and may replace the graph's start
 * destination through navigateReplacingStart, so the first screen can be phone input or phone
 * verification. A destination listener is attached in onCreate and removed in onDestroy. Back
 * handling depends on isLoginFragment: inside the three listed destinations back pops normally,
 * and anywhere else it closes the activity. finish can launch a stored follow-up intent, and a
 * KeyboardMonitor is run in the lifecycle scope.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.view.fragment.member.MemberLoginFragmentDirections
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.KeyboardMonitor
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.widget.interfaces.TopInsetType
import org.koin.android.ext.android.inject

class MemberLoginActivity : BaseActivity() {
    companion object {
        /**
         * A null id always gives false. Otherwise the result is true only for the login, phone
         * verification or terms and privacy destination ids.
         */
        fun isLoginFragment(@IdRes integer: Int?): Boolean {
            return integer != null && integer == R.id.memberLoginFragment
                    || integer != null && integer == R.id.phoneVerificationFragment
                    || integer != null && integer == R.id.serviceTermsAndPrivacyFragment
        }

        /**
         * The action is looked up on the current destination. If there is no current destination,
         * or it has no action with the directions' id, nothing happens. Otherwise the graph's
         * start is changed to the action's target first. Navigating with popUpTo on the old start,
         * inclusive, then removes the old start from the back stack, so back cannot return to it.
         */
        fun navigateReplacingStart(navController: NavController, directions: NavDirections) {
            // 設定初始 destination popUpTo
            val popupStartDestinationId: Int = navController.graph.startDestinationId
            val navOptionsFromStart: NavOptions = NavOptions.Builder()
                .setPopUpTo(popupStartDestinationId, true)
                .build()
            // 檢查跳轉 directions action 是否存在
            val directionsActionId = directions.actionId
            navController.currentDestination?.let {
                // This return is non-local: it leaves navigateReplacingStart itself, not just the
                // let block.
                val directionsAction = it.getAction(directionsActionId) ?: return
                // 將控制 Navigation 的 startDestination 換成新的
                navController.graph.setStartDestination(directionsAction.destinationId)
                // 會順便把舊的 startDestination 從 back stack 清掉
                navController.navigate(directions, navOptionsFromStart)
            }
        }
    }

    private val logTag = "MemberLoginActivity"

    private val destinationListener = MemberLoginDestinationListener(this)
    private val memberProvider: IEtMemberX by inject()
    private lateinit var navController: NavController
    internal var keyboardMonitor: KeyboardMonitor? = null

    override fun getActionBarBackgroundMode(): Int = 2

    override val topInsetType: TopInsetType get() = TopInsetType.TOOLBAR_MEMBER

    /**
     * Up navigation is redirected to the primary page action with entry value 4, added to whatever
     * parent intent the superclass returns.
     */
    override fun getParentActivityIntent(): Intent? = super.getParentActivityIntent()?.apply {
        action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
        MainPageActivity.EntryBuilder.with(4).into(this)
    }

    override fun finish() {
        // The stored intent is launched unless a login check was requested and the member is not
        // logged in. For example, check=true and logged out skips the launch, while check=false
        // launches it whatever the login state.
        intent.getParcelableExtra<Intent?>("net.lantetix.phone.CloseLaunchIntent")?.run {
            val checkStatus = intent.getBooleanExtra("net.lantetix.phone.NeedToCheckLoginStatus", false)
            val loginState = memberProvider.isLogin()
            if (!checkStatus || loginState) {
                startActivityWithoutException(logTag, this)
            }
        }
        super.finish()
        // The exit animation is set after super.finish() so that it applies to this activity's
        // close transition.
        overridePendingTransition(R.anim.fake_anim_400ms, R.anim.slide_out_bottom)
    }

    override fun onBackPressed() {
        // A null current destination counts as not a login fragment, so back finishes the
        // activity.
        if (isLoginFragment(navController.currentDestination?.id)) {
            super.onBackPressed()
        } else {
            finish()
        }
    }

    override fun onActionBackPressed() {
        if (isLoginFragment(navController.currentDestination?.id)) {
            super.onActionBackPressed()
        } else {
            finish()
        }
    }

    /**
     * Update actionbar home indicator for all screens,
     * login::tinted Close,
     * terms&privacy/phoneVerification::Back,
     * other screen::Close
     *
     * @param currentDestination current navController's currentDestination.id
     */
    fun updateHomeIndicator(@IdRes currentDestination: Int?) {
        // The same close drawable is used in both non-null branches. Only the login screen tints
        // it, and mutate() keeps that tint off other users of the resource.
        @DrawableRes val resId: Int = R.drawable.main_ic_member_light_close
        when {
            currentDestination == R.id.memberLoginFragment -> {
                val homeIndicator = ContextCompat.getDrawable(this, resId)?.also {
                    it.mutate().apply {
                        colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(this@MemberLoginActivity, R.color.force_brand),
                            PorterDuff.Mode.SRC_IN)
                    }
                }
                iActionBar.setCustomHomeIndicatorDrawable(homeIndicator)
            }
            // Any destination outside the three login ids, including null, gets the untinted close
            // icon. Phone verification and terms and privacy pass null.
            !isLoginFragment(currentDestination) -> iActionBar.setCustomHomeIndicatorDrawable(
                ContextCompat.getDrawable(this, resId))
            else -> iActionBar.setCustomHomeIndicatorDrawable(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_login)
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fake_anim_250ms)
        // Missing extras or a missing key fall back to LoginPage(false).
        val entry: MemberEntry = (intent.extras ?: Bundle())
            .getParcelable<MemberEntry>("net.lantetix.phone.MemberEntry") ?: MemberEntry.LoginPage(false)
        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        // The listener is added before the entry navigation below, so it also sees the destination
        // change caused by that jump.
        navController = Navigation.findNavController(this,
            R.id.member_login_host).apply {
            addOnDestinationChangedListener(destinationListener)
        }
        // Only these two entry types move the start destination; every other entry stays on the
        // graph's own start.
        when (entry) {
            is MemberEntry.PhoneInputPage -> {
                val loginDirectionAction = MemberLoginFragmentDirections
                    .actionMemberLoginFragmentToPhoneInputFragment(
                        entry)
                navigateReplacingStart(navController = navController,
                    directions = loginDirectionAction)
            }
            is MemberEntry.PhoneVerificationPage -> {
                // Without member info, verification cannot be built, so a toast is shown and the
                // activity closes.
                memberProvider.getMemberInfo()?.let { data ->
                    val phoneVerificationAction = MemberLoginFragmentDirections
                        .actionMemberLoginFragmentToPhoneVerificationFragment(
                            entry,
                            data.phone,
                            data.validatedCountryCode,
                            data.validatedCountryCallingCode)
                        .apply {
                            // The flag is set only when entryType equals 3.
                            setIsFromPasswordReset(entry.entryType == 3)
                        }
                    navigateReplacingStart(navController = navController,
                        directions = phoneVerificationAction)
                } ?: run {
                    showToast(R.string.member_login_abnormal_message)
                    finish()
                }
            }
            else -> {}
        }
        val monitor = KeyboardMonitor(this)
        // The collector runs in lifecycleScope, so it is cancelled together with the activity's
        // lifecycle.
        lifecycleScope.launch {
            KeyboardDetectCollector(monitor, this@MemberLoginActivity).invoke(this)
        }
        keyboardMonitor = monitor
    }

    override fun onDestroy() {
        // Removal pairs with the add in onCreate, so the controller keeps no reference to this
        // activity's listener.
        navController.removeOnDestinationChangedListener(destinationListener)
        super.onDestroy()
    }

    /**
     * The constructor is private, so instances come only from with(). That creates a one-entry
     * Bundle under the same key onCreate reads, and build() returns that same Bundle instance.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            fun with(memberEntry: MemberEntry): BundleBuilder {
                Bundle(1).apply {
                    putParcelable("net.lantetix.phone.MemberEntry", memberEntry)
                    // This return exits with() from inside apply, handing back the builder that
                    // wraps the filled Bundle.
                    return BundleBuilder(this)
                }
            }
        }

        fun build(): Bundle = bundle
    }
}
