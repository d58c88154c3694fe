/*
 * Gives the outcome of a mood vote. Success carries nothing, while Error supplies a string
 * resource for its message.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.annotation.StringRes
import net.lantetix.phone.R

sealed class MoodVoteResult {
    data object Success: MoodVoteResult()
    data object Error: MoodVoteResult() {
        @StringRes
        val errorStrResId = R.string.something_error_retry
    }
}
