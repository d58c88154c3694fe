package ng

import android.view.View
import net.lantetix.phone.app.model.state.PetAppLaunch
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterLaunchAppViewHolder

/**
 * Reports a tap on the pet app banner to the holder's click listener as PetAppLaunch. [kind] is
 * the listener's slot on the holder (1).
 */
class LaunchAppClickListener(
    private val holder: PetMemberCenterLaunchAppViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.eventClickListener?.onClick(PetAppLaunch.INSTANCE)
    }
}
