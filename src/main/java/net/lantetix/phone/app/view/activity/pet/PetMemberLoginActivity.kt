/*
 * Hosts either the pet member login fragment or the register fragment in FRAME_CONTAINER_ID,
 * picked from the EntryArgs that newIntent puts in the intent. The public changeUiMode switches
 * the window background, action bar mode, status bar color and close icon together, using three
 * backgrounds built in onCreate. Because those backgrounds are lateinit, changeUiMode may only be
 * called after onCreate has assigned them. Both the hardware back key and the action bar back
 * button first go to the hosted fragment when it implements IOnBackPressedOverride. Only if the
 * fragment returns false do they fall through to the default handling.
 */
package net.lantetix.phone.app.view.activity.pet

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import kotlinx.parcelize.Parcelize

import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.getWindowHeight
import net.lantetix.module.utils.extensions.getWindowWidth
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.app.view.fragment.pet.PetMemberLoginFragment
import net.lantetix.phone.app.view.fragment.pet.PetMemberRegisterFragment
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride

/**
 * Activity which would host pet member login/register fragment.
 */
class PetMemberLoginActivity : BaseActivity() {

    /**
     * Initial parameters when entering [PetMemberLoginActivity].
     */
    @Parcelize
    class EntryArgs(val isForLogin: Boolean) : Parcelable

    companion object {

        /**
         * Required fragment container id which we are going to put [Fragment] onto.
         */
        @IdRes
        const val FRAME_CONTAINER_ID = R.id.frame_container

        /**
         * Create an intent for navigating to [PetMemberLoginActivity].
         *
         * @param context the required context
         * @param args an optional [EntryArgs] for entering the section
         * @return the intent to [PetMemberLoginActivity].
         */
        fun newIntent(context: Context, args: EntryArgs = EntryArgs(true)): Intent {
            // With the default EntryArgs(true), the activity opens the login fragment.
            return Intent(context, PetMemberLoginActivity::class.java).apply {
                putExtra("net.lantetix.phone.EntryArgs", args)
            }
        }
    }

    /**
     * All three backgrounds are assigned in onCreate; calling changeUiMode before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var whiteBackgroundDrawable: ColorDrawable
    private lateinit var paleBackgroundDrawable: ColorDrawable
    private lateinit var darkBackgroundDrawable: Drawable

    private lateinit var entryArgs: EntryArgs
    /**
     * When isLogin is false, hideIndicator is ignored and the light close icon is always used.
     * When isLogin is true, hideIndicator passes resource id 0 instead of the dark close icon.
     */
    private fun setHomeIndicator(isLogin: Boolean, hideIndicator: Boolean) {
        if (isLogin) {
            if (hideIndicator) {
                iActionBar.setCustomHomeIndicatorResId(0)
            } else {
                iActionBar.setCustomHomeIndicatorResId(R.drawable.main_ic_member_dark_close)
            }
        } else {
            iActionBar.setCustomHomeIndicatorResId(R.drawable.main_ic_member_light_close)
        }
    }

    /**
     * isLogin is checked before isLight, so passing both as true takes the login branch. With all
     * defaults the white branch runs, and only that branch asks setHomeIndicator for the light
     * close icon.
     */
    fun changeUiMode(isLogin: Boolean = false, isLight: Boolean = false, hideIndicator: Boolean = false) {
        when {
            isLogin -> {
                window.setBackgroundDrawable(darkBackgroundDrawable)
                iActionBar.setBackgroundMode(2)
                iStatusBar.setColor(R.color.status_bar_alpha_mask)
                setHomeIndicator(true, hideIndicator)
            }
            isLight -> {
                window.setBackgroundDrawable(paleBackgroundDrawable)
                iActionBar.setBackgroundMode(0)
                iStatusBar.setColor(R.color.member_status_bar_color)
                setHomeIndicator(true, hideIndicator)
            }
            else -> {
                window.setBackgroundDrawable(whiteBackgroundDrawable)
                iActionBar.setBackgroundMode(5)
                iStatusBar.setColor(R.color.status_bar_alpha_mask)
                setHomeIndicator(false, hideIndicator)
            }
        }
    }

    override fun getParentActivityIntent(): Intent? {
        // Adds the extra only when super returns an intent; a null result stays null.
        return super.getParentActivityIntent()?.apply { putExtra("net.lantetix.phone.ActionBackToPrevious", false) }
    }

    override fun onActionBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(FRAME_CONTAINER_ID)
        // A null fragment, or one without the interface, goes straight to the default handling. A
        // fragment that returns true consumes the press.
        if (fragment !is IOnBackPressedOverride || !fragment.onChildActionBackPressed()) {
            super.onActionBackPressed()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(FRAME_CONTAINER_ID)
        // Same routing as onActionBackPressed, but for the hardware back key via
        // onChildBackPressed.
        if (fragment !is IOnBackPressedOverride || !fragment.onChildBackPressed()) {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pet_member_login)

        // This reads the extra that newIntent stores under "net.lantetix.phone.EntryArgs". It must
        // be set before the fragment choice below.
        entryArgs = intent.extras.getEntryArgs<EntryArgs>()

        initActionBar()

        whiteBackgroundDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.common_wh))
        paleBackgroundDrawable =
            ColorDrawable(ContextCompat.getColor(this, R.color.common_brand_light))
        // Stacks the dark mask over the brand color and scales the mask's height to the window
        // width, keeping its aspect ratio. For example, a 1080 px window and a 360x120 mask give a
        // ratio of 3 and a mask height of 360. If the mask drawable cannot be loaded, the plain
        // brand color is used.
        darkBackgroundDrawable = ColorDrawable(
            ContextCompat.getColor(
                this, R.color.common_brand
            )
        ).let { backgroundColorDrawable ->
            ContextCompat.getDrawable(this, R.drawable.main_bg_member_dark_mask)?.let { maskDrawable ->
                arrayOf(backgroundColorDrawable, maskDrawable).let { drawableArray ->
                    (getWindowWidth() / (maskDrawable.intrinsicWidth.toFloat() / maskDrawable.intrinsicHeight)).toInt().let { maskHeight ->
                        LayerDrawable(drawableArray)
                            .apply {
                                // On M and later the layer height is set directly. Earlier
                                // versions get the same top-anchored height through a bottom
                                // inset; for example, a 1920 px window with a 360 px mask gives an
                                // inset of 1560.
                                if (EtEnvironment.isAtLeastVersionM) {
                                    setLayerHeight(1, maskHeight)
                                } else {
                                    setLayerInset(1, 0, 0, 0, getWindowHeight() - maskHeight)
                                }
                            }
                    }
                }
            } ?: backgroundColorDrawable
        }
        iActionBar.setDisplayHomeAsUpEnabled(true)

        // entryArgs must already be read at this point; isForLogin picks between the two
        // fragments.
        val petFragment = with(entryArgs) {
            if (isForLogin) {
                PetMemberLoginFragment.newInstance()
            } else {
                PetMemberRegisterFragment.newInstance()
            }
        }
        supportFragmentManager.replaceContent(FRAME_CONTAINER_ID, petFragment)
    }
}
