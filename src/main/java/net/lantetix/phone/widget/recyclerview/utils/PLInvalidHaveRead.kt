package net.lantetix.phone.widget.recyclerview.utils

/**
 * 回報讀過且無效的物件，由 view model 進行處理
 * [kind] 目前沒啥用處，唯一用處呼叫者可以辨別由誰觸發
 */
data class PLInvalidHaveRead(val kind: Int) : EtPayload()
