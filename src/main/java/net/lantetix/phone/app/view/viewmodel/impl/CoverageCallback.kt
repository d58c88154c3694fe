package net.lantetix.phone.app.view.viewmodel.impl

internal class CoverageCallback(
    private val viewModel: CoverageViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                viewModel.log.w("[refresh] Get coverage fail")
            }
            1 -> viewModel.run {
                // A null p1 throws here, unlike the else branch, which accepts a null list.
                p1 as List<*>
                coverage.news = p1
            }
            else -> viewModel.run {
                p1 as List<*>?
                list.value = p1
                // Set after the list, even when the list is null.
                loadingState.value = 2
            }
        }
    }
}
