/*
 * Banner commands: Expanded sets expansion, optionally animated; Scrolling toggles scrolling
 * state.
 */
package net.lantetix.phone.app.view.viewmodel

sealed class BannerBehavior {
    data class Expanded(val expanded: Boolean, val animate: Boolean) : BannerBehavior()
    data class Scrolling(val scrolling: Boolean) : BannerBehavior()

}
