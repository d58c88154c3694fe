package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.adapter.CoverageVerticalAdapter

/**
 * Collects the have-read payload of the fragment's view model with a collector for [adapter].
 */
suspend fun CoverageFragment.CoverageHaveReadCollector(
    adapter: CoverageVerticalAdapter
): Nothing = haveReadViewModel.haveReadPayload.collect(CoverageRefreshCollector(adapter))
