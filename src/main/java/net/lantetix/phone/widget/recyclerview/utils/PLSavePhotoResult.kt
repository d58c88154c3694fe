/*
 * EtPayload holding one success flag; equality compares isSuccess.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLSavePhotoResult(val isSuccess: Boolean) : EtPayload()
