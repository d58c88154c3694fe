/*
 * EtPayload with a visibility flag and an optional VideoBean, which defaults to null when omitted.
 */
package net.lantetix.phone.widget.recyclerview.utils

import net.lantetix.phone.app.model.data.bean.VideoBean

data class PLLiveShortsChildItemState(val isVisible: Boolean, val videoBean: VideoBean? = null) :
    EtPayload()
