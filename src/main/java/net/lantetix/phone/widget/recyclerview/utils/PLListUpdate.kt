package net.lantetix.phone.widget.recyclerview.utils

/**
 * set adapter 的 list 改變後，直接用 [notifyDataSetChanged] 通知更新，
 * 此 payload 只用來通知 [DiffUtil.ItemCallback.areItemsTheSame] 為 false 的 ViewHolder
 */
data object PLListUpdate : EtPayload()
