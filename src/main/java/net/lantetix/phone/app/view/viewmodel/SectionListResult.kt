/*
 * Outcome of loading sections: the FeatureTutorialAdapter item list on success, or an Error with
 * no details.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.widget.recyclerview.adapter.FeatureTutorialAdapter

sealed class SectionListResult {
    data class Success(
        val sections: List<FeatureTutorialAdapter.ItemData>
    ) : SectionListResult()

    data object Error : SectionListResult()
}
