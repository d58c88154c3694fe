/*
 * Builds a cold flow whose body is SubcategoryVideoInsertCollector for the given items. Nothing
 * runs until the flow is collected, and the body runs again on each collection.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.flow

internal class SubcategoryFlowCreator(
    private val items: List<*>,
    private val viewModel: SubcategoryViewModel
) {
    fun create() = flow(SubcategoryVideoInsertCollector(items, viewModel))
}
