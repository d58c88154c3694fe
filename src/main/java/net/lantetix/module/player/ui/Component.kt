/*
 * Closed set of player controls: five classes carry their own isSelected state per instance, while
 * seven one-shot actions are singleton data objects, so a when over Component can be exhaustive
 * without an else branch.
 */
package net.lantetix.module.player.ui

sealed class Component {
    // 播放/暫停
    class Play(val isSelected: Boolean) : Component()

    // 音量
    class Sound(val isSelected: Boolean) : Component()

    // 彈幕
    class Danmaku(val isSelected: Boolean) : Component()

    class Bookmark(val isSelected: Boolean) : Component()

    // 全屏
    class Fullscreen(val isSelected: Boolean) : Component()

    // 上一則
    data object Previous : Component()

    data object Cast : Component()

    // 分享
    data object Share : Component()

    // 下一則
    data object Next : Component()

    data object Back : Component()

    // 年齡驗證
    data object AdultNegative : Component()

    // 年齡驗證
    data object AdultPositive : Component()
}
