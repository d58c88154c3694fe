/*
 * Click event carrying a card number; needs member authority.
 */
package net.lantetix.phone.app.model.state

data class PetBarcodeItem(val cardNumber: String) : MemberCenterClickEvent(needMemberAuthority = true)
