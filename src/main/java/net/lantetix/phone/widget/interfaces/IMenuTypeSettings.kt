/*
 * Supplies the current menu type as a string.
 */
package net.lantetix.phone.widget.interfaces

interface IMenuTypeSettings {

    fun getMenuType(): String
}
