/*
 * Click event wrapping a discount bean; needs no member authority.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterDiscountBean

data class PetDiscountItem(val discountBean: PetMemberCenterDiscountBean) : MemberCenterClickEvent(
    needMemberAuthority = false
)
