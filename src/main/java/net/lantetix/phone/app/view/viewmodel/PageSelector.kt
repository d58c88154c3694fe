/*
 * Describes which page to open: each variant carries its own arguments and passes a kind code to
 * the base class, and Others uses KIND_DEFAULT.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

sealed class PageSelector(@PageKind val kind: Int) {

    data class Live(
        val sort: List<String>,
        val isShortcutClicked: Boolean
    ) : PageSelector(KIND_LIVE)

    data class Member(val toTaskList: Boolean) : PageSelector(KIND_MEMBER)

    data object News : PageSelector(KIND_NEWS)

    data object Campaign : PageSelector(KIND_CAMPAIGN)

    data class Leaderboard(val tabId: Long) : PageSelector(KIND_LEADERBOARD)

    data object Others : PageSelector(KIND_DEFAULT)

    /**
     * Restricts kind to these constants in static checks.
     */
    @IntDef(
        KIND_LIVE,
        KIND_NEWS,
        KIND_LEADERBOARD,
        KIND_MEMBER,
        KIND_CAMPAIGN,
        KIND_DEFAULT
    )
    /**
     * SOURCE retention keeps the annotation out of the compiled class, so kind is a plain Int at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PageKind

    companion object {
        const val KIND_LIVE = 1
        const val KIND_NEWS = 0
        const val KIND_LEADERBOARD = 3
        const val KIND_MEMBER = 4
        const val KIND_CAMPAIGN = 2
        const val KIND_DEFAULT = -1
    }
}
