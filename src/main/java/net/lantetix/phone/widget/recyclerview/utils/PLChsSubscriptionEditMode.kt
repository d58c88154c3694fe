package net.lantetix.phone.widget.recyclerview.utils

/**
 * [isDone] = true - 切換為[完成]狀態 <br></br>
 * [isDone] = false - 切換為[開啟編輯]狀態
 */
data class PLChsSubscriptionEditMode(val isDone: Boolean) : EtPayload()
