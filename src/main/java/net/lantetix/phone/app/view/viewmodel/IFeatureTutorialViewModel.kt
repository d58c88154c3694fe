/*
 * Pairs getSectionList, which returns nothing, with a sectionsResult LiveData to observe.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface IFeatureTutorialViewModel {

    val sectionsResult: LiveData<SectionListResult>
    fun getSectionList()
}
