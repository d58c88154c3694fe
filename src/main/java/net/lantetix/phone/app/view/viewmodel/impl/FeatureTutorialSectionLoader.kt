package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.responsevo.FeatureTutorialRespVo

internal class FeatureTutorialSectionLoader(
    private val viewModel: FeatureTutorialViewModel
) {
    suspend operator fun invoke() {
        val sectionFlow: Flow<List<FeatureTutorialRespVo.Section>> =
            viewModel.commonApiModel.flow().featureTutorialsFlow
        // The catch sits after FeatureTutorialItemFlow, so it covers errors from both the
        // source flow and that wrapper.
        FeatureTutorialItemFlow(sectionFlow)
            .catch { SectionListErrorHandler(viewModel).invoke(this, it) }
            .collect(FeatureTutorialCollector(viewModel))
    }
}
