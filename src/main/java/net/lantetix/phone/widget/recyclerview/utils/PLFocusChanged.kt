package net.lantetix.phone.widget.recyclerview.utils

/** 焦點變了 */
data object PLFocusChanged : EtPayload()
