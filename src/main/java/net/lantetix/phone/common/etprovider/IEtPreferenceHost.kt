/*
 * Returns the raw editor behind each preference store, with one accessor per store, including
 * default, ad, cover ad, develop and showcase stores that none of IEtPreference's own accessors
 * cover.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.module.common.interfaces.IEtBasePreference

interface IEtPreferenceHost {
    fun default(): IEtBasePreference.IEditor
    fun ad(): IEtBasePreference.IEditor
    fun coverAd(): IEtBasePreference.IEditor
    fun memberX(): IEtBasePreference.IEditor
    fun tabSettingsHide(): IEtBasePreference.IEditor
    fun tabSettingsDisplayed(): IEtBasePreference.IEditor
    fun memberTask(): IEtBasePreference.IEditor
    fun video(): IEtBasePreference.IEditor
    fun premiumn(): IEtBasePreference.IEditor
    fun develop(): IEtBasePreference.IEditor
    fun push(): IEtBasePreference.IEditor
    fun location(): IEtBasePreference.IEditor
    fun cloudMessage(): IEtBasePreference.IEditor
    fun showcase(): IEtBasePreference.IEditor
}
