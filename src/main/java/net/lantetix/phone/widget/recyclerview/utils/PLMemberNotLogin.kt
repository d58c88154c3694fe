package net.lantetix.phone.widget.recyclerview.utils

/** 切換至未登入狀態 */
data object PLMemberNotLogin : EtPayload()
