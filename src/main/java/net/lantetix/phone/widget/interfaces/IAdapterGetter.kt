/*
 * Reports whether the adapter's list currently holds no items.
 */
package net.lantetix.phone.widget.interfaces

interface IAdapterGetter {
    fun isEmptyList():Boolean
}
