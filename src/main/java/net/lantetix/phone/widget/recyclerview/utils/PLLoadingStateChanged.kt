package net.lantetix.phone.widget.recyclerview.utils

/** 有多 loading 狀態是共用的，藉由此物件（supper hero fresh／loading more）來通知 holder，
 * 改變 shimmer 狀態 */
data object PLLoadingStateChanged : EtPayload()
