/*
 * These are the three exclusive live-screen modes: normal, chat text field shown, or video info
 * expanded.
 */
package net.lantetix.phone.compose.ui.video

sealed class LiveScreenModeP {
    data object Normal : LiveScreenModeP()
    data object ShowChatTextField : LiveScreenModeP()
    data object ExpandVideoInfo : LiveScreenModeP()
}
