/*
 * Function object that forwards a show or hide flag to the fragment's wordless loading dialog.
 */
package net.lantetix.phone.app.view.fragment.member

private class WordlessLoadingCallback(
    private val fragment: MemberCenterFragment
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) = fragment.showWordlessLoadingDialog(show)
}
