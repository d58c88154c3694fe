/*
 * Controls a collapsing toolbar: enabling collapse, expanding or collapsing it with optional
 * animation, and toggling scrolling.
 */
package net.lantetix.phone.widget.interfaces

interface IToolbarBehavior {

    fun setCollapsingToolbarEnabled(enabled: Boolean)
    fun setExpanded(expanded: Boolean)
    fun setExpanded(expanded: Boolean, animate: Boolean)
    fun setScrolling(turnOn: Boolean)

}
