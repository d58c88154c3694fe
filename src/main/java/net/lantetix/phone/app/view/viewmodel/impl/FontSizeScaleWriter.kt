/*
 * Writes the chosen font size scale to the preference record, and collects the write flow with m_2
 * built from the view model and that scale.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.internal.m_2

class FontSizeScaleWriter(private val viewModel: FontSizeScaleViewModel, private val fontSizeScale: Int) {
    suspend operator fun invoke() {
        viewModel.fontSizeScalePrefRepository.fontSizeScaleRecord
            .writeFlow(fontSizeScale)
            .collect(m_2(viewModel, fontSizeScale, 1))
    }
}
