/*
 * Declares an empty class with an empty companion object and no state.
 */
package net.lantetix.module.player.ui

/**
 * 控制項遮罩
 */
class MaskControlView {

    companion object
}
