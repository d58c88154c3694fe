/*
 * Lets callers switch automatic animation start on or off.
 */
package net.lantetix.phone.widget.interfaces

interface IBaseTarget {
    fun setAutoStartAnimation(autoStart: Boolean)

}
