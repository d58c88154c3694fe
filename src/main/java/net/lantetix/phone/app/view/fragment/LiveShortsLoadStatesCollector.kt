/*
 * Forwards each CombinedLoadStates value unchanged to the fragment's editorsChoiceMediaViewModel
 * as its main load states.
 */
package net.lantetix.phone.app.view.fragment

import androidx.paging.CombinedLoadStates

internal suspend fun liveShortsLoadStatesCollector(
    loadStates: CombinedLoadStates,
    fragment: LiveShortsFragment
) {
    fragment.editorsChoiceMediaViewModel.setMainLoadStates(loadStates)
}
