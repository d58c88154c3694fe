/*
 * Gets and sets the skip flag for Ad2, and requests that ads resume.
 */
package net.lantetix.phone.widget.interfaces

interface IAdController {

    fun needSkipAd2(): Boolean

    fun setSkipAd2(skip: Boolean)

    fun requestResumeAd()
}
