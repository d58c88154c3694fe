package net.lantetix.phone.widget.interfaces

import java.util.Observer

/**
 * The Interface for font settings.
 */
interface IFontSettings {

    /**
     * Add observer.
     *
     * @param observer the observer
     */
    fun addObserver(observer: Observer)

    /**
     * Delete observer.
     *
     * @param observer the observer
     */
    fun deleteObserver(observer: Observer)
}
