package d7

import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterHeaderViewHolder

/**
 * The bind posted by the pet member center header: shows [bean]'s card status with the holder's
 * click handling, then clears the holder's pending bind. [kind] is the holder's slot (2).
 */
class HeaderBindRunnable(
    private val holder: PetMemberCenterHeaderViewHolder,
    private val bean: PetMemberCenterHeaderBean,
    private val kind: Int
) : Runnable {
    override fun run() {
        holder.cardView.setStatus(bean.status, holder.lazyHelper)
        holder.pendingBind = null
    }
}
