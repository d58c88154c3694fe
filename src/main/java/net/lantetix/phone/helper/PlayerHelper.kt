package net.lantetix.phone.helper

/**
 * 將 Player 的 percentage (0~1.0F) 轉換成 SeekBar 的 progress (0~1000)
 */
fun Float.percentageToProgress(): Int {
    // Truncates. Example: 0.4567f gives 456.
    return (this * 1000).toInt()
}

/**
 * 將 SeekBar 的 progress (0~1000) 轉換成 Player 可用的 contentPosition (0~[duration]). (以毫秒為單位)
 */
fun Int.progressToContentPosition(duration: Long): Long {
    // Example: progress 500 with a duration of 60000 ms gives 30000 ms.
    return ((this.toFloat() / 1000) * duration).toLong()
}
