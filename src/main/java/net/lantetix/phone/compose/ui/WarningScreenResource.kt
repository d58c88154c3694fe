package net.lantetix.phone.compose.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.lantetix.phone.R

/**
 * The resources for the warning screen.
 *
 * There are some subclasses that represent some specific cases for the warning screen.
 *
 * Each case may have different resources in some specific situations.
 * For example, live news category is slightly different for other category,
 * such that it may not set the icon and content description (see: [LiveError]).
 */
sealed class WarningScreenResource(
    val contentDescription: String,
    @DrawableRes val iconResId: Int,
    @StringRes private val baseDescriptionResId: Int,
    @StringRes private val baseButtonResId: Int? = null
) {
    /**
     * Subclasses override this with their own constructor property, which data classes need for
     * equals and copy; they pass the same value up, so base and override always agree.
     */
    open val descriptionResId
        get() = baseDescriptionResId

    /**
     * Empty supplies no button ID, so it is always null there. LiveError passes an empty content
     * description and icon ID 0, Android's null resource ID.
     */
    open val buttonResId
        get() = baseButtonResId

    /**
     * Resources/Strings for error screen.
     */
    data class Error(
        @StringRes override val descriptionResId: Int,
        @StringRes override val buttonResId: Int?
    ) : WarningScreenResource(
        "Error Icon",
        R.drawable.main_ind_video_error,
        descriptionResId,
        buttonResId
    )

    /**
     * Resources/Strings for empty screen.
     */
    data class Empty(
        @StringRes override val descriptionResId: Int
    ) : WarningScreenResource(
        "Empty Icon",
        R.drawable.main_ind_video_empty,
        descriptionResId
    )

    /**
     * Resources/Strings for live news errors.
     *
     * Live category hasn't set the icon and content description.
     */
    data class LiveError(
        @StringRes override val descriptionResId: Int,
        @StringRes override val buttonResId: Int?
    ) : WarningScreenResource(
        "",
        0,
        descriptionResId,
        buttonResId
    )
}
