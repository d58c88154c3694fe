package net.lantetix.phone.widget.recyclerview.clickevent

/**
 * 影音頻道, 頻道頁介面的點擊事件父類別
 */
sealed class VideoChannelClickEvent
