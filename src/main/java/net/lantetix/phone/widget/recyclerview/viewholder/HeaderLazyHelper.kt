package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.PetBarcodeItem
import net.lantetix.phone.app.model.state.PetLoginItem
import net.lantetix.phone.app.model.state.PetRegisterItem
import net.lantetix.phone.app.model.state.PetReloadItem
import net.lantetix.phone.widget.PetMemberCardView

/**
 * The pet member card's click callback for [holder]: maps the clicked view of the card to its
 * member center event and hands it to the holder's eventClickListener.
 */
internal class HeaderLazyHelper(
    private val holder: PetMemberCenterHeaderViewHolder
) : (PetMemberCardView.Status, Int) -> Unit {

    override fun invoke(status: PetMemberCardView.Status, viewId: Int) {
        val event: MemberCenterClickEvent = when (viewId) {
            R.id.pet_member_card_login -> PetLoginItem.INSTANCE
            R.id.pet_member_card_register -> PetRegisterItem.INSTANCE
            R.id.pet_member_card_refresh -> PetReloadItem.INSTANCE
            R.id.pet_member_card_barcode -> (status as? PetMemberCardView.Status.Login)?.let { PetBarcodeItem(it.cardNumber) }
            else -> null
        } ?: return
        holder.eventClickListener?.onClick(event)
    }
}
