/*
 * Loads a category's sub tabs, then each emitted value's subcategory content in sequence, and
 * collects the result.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat

internal class SubTabsLoader(
    private val viewModel: SubcategoryViewModel,
    private val categoryId: Long
) {
    suspend operator fun invoke() {
        // The first catch handles tab request errors, the second those from the subcategory loads;
        // the loading setup wraps both.
        with(viewModel) { (viewModel.boBuTingApiModel
                .getSubTabsFlow(categoryId)
                .catch { SubcategoryErrorHandler(viewModel).invoke(this, it) }
                .flatMapConcat { SubcategoryLoader(viewModel).load(it) }
                .catch { VideoListErrorHandler(viewModel).invoke(this, it) }).setupForLoading() }
            .collect(SubTabsCollector(viewModel))
    }
}
