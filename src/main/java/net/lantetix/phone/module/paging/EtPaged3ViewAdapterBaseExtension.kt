/*
 * Extensions on EtPaged3ViewAdapterBase for load-state hooks. One returns a listener that runs a
 * block once, when prepend first reports end of pagination. The other puts the footer into Loading
 * on the first mediator prepend Loading, then chains adapter and footer in a ConcatAdapter.
 */
package net.lantetix.phone.module.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.ConcatAdapter
import net.lantetix.module.common.widget.EtPaged3ViewAdapterBase

fun EtPaged3ViewAdapterBase<*>.getInitialLoadFinishListener(
    block: () -> Unit
): (CombinedLoadStates) -> Unit {
    var isFirstLoaded = false
    return { loadStates ->
        if (!isFirstLoaded && loadStates.prepend.endOfPaginationReached) {
            isFirstLoaded = true
            block()
        }
    }
}

fun EtPaged3ViewAdapterBase<*>.withEtLoadStateFooter(
    footer: LoadStateAdapter<*>
): ConcatAdapter {
    // Captured flag, so later prepend Loading states leave the footer alone.
    var wasLoadStateReset = false
    addLoadStateListener { loadState ->
        if (loadState.mediator?.prepend is LoadState.Loading
        ) {
            // 下方載入 prepend restart, 重新將 loadState 設為 Loading
            if (!wasLoadStateReset) {
                wasLoadStateReset = true // 重設一次即可

                footer.loadState = LoadState.Loading
                footer.notifyItemInserted(0)
            }
        }
    }
    return ConcatAdapter(
        this,
        footer
    )
}
