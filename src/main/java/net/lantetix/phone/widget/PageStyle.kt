/*
 * Lists the display states a page can take: content carrying an int state value, and empty or
 * error variants carrying string resource ids for the description or button text.
 */
package net.lantetix.phone.widget

import androidx.annotation.StringRes

sealed class PageStyle {

    class Content(val invisibleState: Int) : PageStyle()
    data object EmptyNews : PageStyle()
    class EmptyNewsWeb(@StringRes val descriptionResId: Int) : PageStyle()
    class EmptyBookmark(@StringRes val buttonResId: Int) : PageStyle()
    class EmptyLives(@StringRes val buttonResId: Int) : PageStyle()
    data object EmptyRecNews : PageStyle()
    class Empty(@StringRes val descriptionResId: Int) : PageStyle()
    class Error(@StringRes val descriptionResId: Int, @StringRes val buttonResId: Int) : PageStyle()

}
