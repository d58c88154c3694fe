/*
 * Forwards the show or hide flag directly to the fragment's wordless loading dialog toggle.
 */
package net.lantetix.phone.app.view.fragment.member

private class WordlessLoadingCallbackAlt(
    private val fragment: MemberCenterFragment
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) = fragment.showWordlessLoadingDialog(show)
}
