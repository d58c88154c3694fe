/*
 * Gives callers access to a NewsReadManager instance.
 */
package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.module.NewsReadManager

interface INewsReadManagerGetter {
    fun getNewsReadManager(): NewsReadManager
}
