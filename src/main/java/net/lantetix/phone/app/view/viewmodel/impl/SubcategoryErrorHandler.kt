/*
 * Handles a failed subcategory flow by setting Status.Error on the subcategory LiveData, without
 * reading the collector or cause.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.Status

class SubcategoryErrorHandler(private val viewModel: SubcategoryViewModel) {

    suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        viewModel.subcategoryLiveData.value = Status.Error
    }
}
