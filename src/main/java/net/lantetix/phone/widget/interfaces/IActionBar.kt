/*
 * Contract for an action bar handler: visibility, height, title, subtitle and colour, home and
 * logo controls, and a background mode chosen from the companion constants.
 */
package net.lantetix.phone.widget.interfaces

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * The Interface for action bar handler.
 */
interface IActionBar {

    fun setVisibility(show: Boolean)
    fun getHeight(): Int
    /**
     * Takes a colour resource id rather than a resolved colour value.
     */
    fun setTitleTextColor(@ColorRes resId: Int)
    fun setTitle(title: CharSequence?)
    fun getTitle(): CharSequence?
    fun setSubtitle(subTitle: CharSequence?)
    fun onBackPressed()
    fun setDisplayHomeAsUpEnabled(showHomeAsUp: Boolean)
    fun setDisplayUseLogoEnabled(showLogo: Boolean)
    fun setLogo(context: Context, @DrawableRes resId: Int)
    fun setCustomHomeIndicatorResId(@DrawableRes resId: Int)
    fun setCustomHomeIndicatorDrawable(drawable: Drawable?)
    /**
     * mode takes one of the BACKGROUND_MODE constants in the companion object.
     */
    fun setBackgroundMode(mode: Int)
    fun setHomeButtonEnabled(enabled: Boolean)
    fun setContentScrimColor(colorResId: Int)

    /**
     * Constants accepted by setBackgroundMode.
     */
    companion object {

        /**
         * Standard size setting.
         */
        const val BACKGROUND_MODE_STANDARD = 0

        /**
         * Fullscreen mode setting.
         */
        const val BACKGROUND_MODE_FULLSCREEN = 1

        /**
         * The action bar got no background setting.
         */
        const val BACKGROUND_MODE_TRANSPARENT = 2

        // Collapse mode setting; no constant uses the value 3.
        const val BACKGROUND_MODE_COLLAPSE = 4


        /**
         * Set scroll effect to fans color.
         */
        const val BACKGROUND_MODE_FANS = 5
    }
}
