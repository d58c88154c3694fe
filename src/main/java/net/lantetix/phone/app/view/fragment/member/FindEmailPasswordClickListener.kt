/*
 * Handles a click in one of two ways, chosen by caseId. Case 0 sends password-retrieval analytics
 * to both trackers and passes the email field's current text to the fragment's view model. Any
 * other value goes back to the login screen.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

class FindEmailPasswordClickListener(
    private val fragment: FindEmailPasswordFragment,
    private val caseId: Int
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                GATracker.easySend(fragment.getString(R.string.ga_member_find_password))
                fragment.ga4Helper.logEventRetrievePW()
                with(fragment.viewModel) {
                    onEnterButtonClick(fragment.emailEditText.text.toString())
                }
            }
            else -> {
                // Passing false keeps memberLoginFragment itself on the stack, so the user lands
                // on the login screen rather than before it.
                fragment.navController.popBackStack(R.id.memberLoginFragment, false)
            }
        }
    }
}
