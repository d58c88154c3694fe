/*
 * Forwards the entered password to the helper's onPositiveButtonClicked.
 */
package net.lantetix.phone.helper

class PositiveButtonClickHandler(private val helper: NoAdSettingHelper) : ((String) -> Unit) {

    override fun invoke(password: String) {
        helper.onPositiveButtonClicked(password)
    }
}
