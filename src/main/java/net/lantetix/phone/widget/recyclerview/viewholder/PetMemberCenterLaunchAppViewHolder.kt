/*
 * Shows an image row in the member center list. Its click handler exists only while the holder is
 * bound: onBind installs a LaunchAppClickListener built with this holder, and onUnbind removes it
 * again.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener

import ng.LaunchAppClickListener

/**
 *
 * @property eventClickListener IMemberCenterClickEventListener?
 * @property imageView ImageView
 * @constructor
 */
@StabilityInferred(parameters = 0)
class PetMemberCenterLaunchAppViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    /**
     * This field is not read within this class. The holder itself is handed to
     * LaunchAppClickListener in onBind.
     */
    var eventClickListener: IMemberCenterClickEventListener? = null

    private val imageView: ImageView = itemView.findViewById(R.id.imageview_login_pets)

    override fun onUnbind() {
        super.onUnbind()
        // Dropping the listener stops clicks on a recycled row from reaching this holder until
        // onBind sets a new one.
        imageView.setOnClickListener(null)
    }

    override fun onBind() {
        // A fresh listener is created on every bind and replaces any earlier one on the view.
        imageView.setOnClickListener(LaunchAppClickListener(this, 1))
    }

    companion object {

        fun create(parent: ViewGroup): PetMemberCenterLaunchAppViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val barView = layoutInflater.inflate(
                R.layout.list_item_pet_member_center_launch_app, parent, false
            )
            return PetMemberCenterLaunchAppViewHolder(barView)
        }
    }
}
