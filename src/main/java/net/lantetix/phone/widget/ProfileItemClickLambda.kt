/*
 * Implements a no-argument suspend function; invoking it passes the holder's itemView, the button
 * item's id and the holder's bindingAdapterPosition, read at call time, to the view's
 * onChildClickListener, if set.
 */
package net.lantetix.phone.widget

import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.phone.widget.ProfileItemView.ProfileItemAdapter.CustomButtonViewHolder

class ProfileItemClickLambda(
        val view: ProfileItemView,
        val holder: CustomButtonViewHolder,
        val item: ProfileItem.ButtonItem
) : suspend () -> Unit {

    override suspend fun invoke() {
        view.onChildClickListener?.onClick(holder.itemView, item.id, holder.bindingAdapterPosition)
    }
}
