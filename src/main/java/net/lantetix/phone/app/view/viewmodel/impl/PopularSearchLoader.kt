/*
 * Requests popular search keywords and passes each result to the search collector, sending
 * upstream failures to a handler that receives the bean.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

import net.lantetix.phone.app.model.data.bean.PopularSearchBean
import program.ProgramDeleteFlowHandler

@Suppress("ClassName")
internal suspend fun PopularSearchLoader(
    viewModel: SearchPagerViewModel,
    bean: PopularSearchBean?
) {
    viewModel.apiModel.searchPopularKeywords()
        .catch(ProgramDeleteFlowHandler(bean, viewModel, null, 5))
        .collect(SearchPopularCollector(viewModel, 0))
}
