/*
 * Wraps any ViewBinding in a RecyclerView holder whose item view is the binding's root.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder(
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root)
