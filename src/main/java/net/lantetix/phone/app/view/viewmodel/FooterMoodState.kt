/*
 * Footer state with a nullable url and a count; Initial fixes them to null and -1.
 */
package net.lantetix.phone.app.view.viewmodel

sealed class FooterMoodState(open val url: String?, open val count: Int) {
    data object Initial : FooterMoodState(null, -1)
    data class Result(override val url: String?, override val count: Int) : FooterMoodState(url, count)
}
