/*
 * Koin view model that exposes sectionsResult and starts the feature tutorial section load on
 * request. It hands the work to FeatureTutorialSectionLoader, which receives this view model and
 * so can reach commonApiModel and sectionsResult.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.view.viewmodel.IFeatureTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.SectionListResult
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class FeatureTutorialViewModel : ViewModel(), IFeatureTutorialViewModel, KoinComponent {
    internal val logTag = "FeatureTutorialViewModel"

    override val sectionsResult: MutableLiveData<SectionListResult> = MutableLiveData()

    /**
     * Resolved lazily on first use, with this view model's logTag passed as the injection parameter.
     */
    internal val commonApiModel by inject<ICommonApiModel> { parametersOf(logTag) }

    override fun getSectionList() {
        // The load runs in viewModelScope, so clearing the view model cancels it, and each call
        // starts a separate load.
        viewModelScope.launch {
            FeatureTutorialSectionLoader(this@FeatureTutorialViewModel)()
        }
    }

}
