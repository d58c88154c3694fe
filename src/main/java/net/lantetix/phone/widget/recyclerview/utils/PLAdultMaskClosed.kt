package net.lantetix.phone.widget.recyclerview.utils

/** 點擊二字確認－關閉成人遮罩 */
data object PLAdultMaskClosed : EtPayload()
