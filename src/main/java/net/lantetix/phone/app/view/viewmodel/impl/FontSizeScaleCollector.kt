/*
 * Invoking it collects the stored font size scale flow into itself; each value is set on the view
 * model first, then passed to its change callback.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class FontSizeScaleCollector(
    private val viewModel: FontSizeScaleViewModel
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        viewModel.setFontSizeScale(value)
        viewModel.onFontSizeScaleChanged(value)
    }

    suspend operator fun invoke() {
        viewModel.fontSizeScalePrefRepository
            .fontSizeScaleRecord
            .readFlow()
            .collect(this)
    }
}
