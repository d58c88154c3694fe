package net.lantetix.phone.widget.interfaces

/**
 * setColor takes a color resource id, not a color value; backupColor defaults to false.
 */
interface IStatusBar {

    /**
     * change color of status bar
     */
    fun setColor(colorResId: Int, backupColor: Boolean = false)

    /**
     * restore color of status bar
     */
    fun restoreColor()

}
