/*
 * Binds the member center header row of a RecyclerView. onPreBind takes the header bean from the
 * adapter data. onBind then defers the real binding by posting a HeaderBindRunnable to the main
 * thread, and onUnbind cancels that post and releases the card view. The holder tracks only its
 * last posted runnable, so a rebind replaces an earlier queued bind instead of stacking another
 * one.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import d7.HeaderBindRunnable

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterHeaderBean

/**
 *
 * @property eventClickListener IMemberCenterClickEventListener?
 * @property tag String
 * @property handler Handler
 * @property cardView PetMemberCardView
 * @property headerBean PetMemberCenterHeaderBean?
 * @property pendingBind HeaderBindRunnable?
 * @property lazyHelper HeaderLazyHelper
 * @constructor
 */
@StabilityInferred(parameters = 0)
class PetMemberCenterHeaderViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    private val tag = PetMemberCenterHeaderViewHolder::class.java.simpleName

    var eventClickListener: IMemberCenterClickEventListener? = null

    private var headerBean: PetMemberCenterHeaderBean? = null
    /**
     * This is the runnable last posted by onBind. It is kept so it can be removed from the handler
     * before a rebind or on unbind.
     */
    internal var pendingBind: HeaderBindRunnable? = null

    internal val cardView: PetMemberCardView = itemView.findViewById(R.id.pet_member_card_view)
    /**
     * The handler is bound to the main looper, so posted binds run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    internal val lazyHelper by lazy { HeaderLazyHelper(this) }

    override fun onBind() {
        // If onPreBind supplied no bean, nothing is posted.
        headerBean?.let {
            // An earlier post that has not run yet is cancelled first, so a stale bind is dropped
            // in favour of the new one.
            pendingBind?.let { runnable -> handler.removeCallbacks(runnable) }
            val runnable = HeaderBindRunnable(this, it, 2)
            pendingBind = runnable
            handler.post(runnable)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // For other adapter types, headerBean keeps its previous value. A bean of a class other
        // than PetMemberCenterHeaderBean makes the cast below throw ClassCastException.
        data?.let { adapterData ->
            // 110 is the adapter data type of the member center header
            if (110 == adapterData.adapterDataType) {
                headerBean = adapterData.getBean() as PetMemberCenterHeaderBean
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // The queued bind is cancelled before the card is released below, so it cannot run against
        // a released card.
        pendingBind?.let { handler.removeCallbacks(it) }
        pendingBind = null
        cardView.release()
        headerBean = null

    }

    companion object {

        fun create(parent: ViewGroup): PetMemberCenterHeaderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val barView = layoutInflater.inflate(R.layout
                .list_item_pet_member_center_header, parent, false)
            return PetMemberCenterHeaderViewHolder(barView)
        }
    }
}
