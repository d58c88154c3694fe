/*
 * Mirrors the visibility flag of the parent fragment's ChannelFrameViewModel onto the current
 * fragment's userVisibleHint. The view model is resolved lazily through Koin from the parent's
 * ViewModelStore, so parent and child share one instance; with no parent fragment, observe and
 * remove do nothing. Call observe to start syncing and remove to detach.
 */
package net.lantetix.phone.module.delegate

import androidx.fragment.app.Fragment

import net.lantetix.phone.app.view.viewmodel.IChannelFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelFrameViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

import pe.LazyFactory

/**
 * 將父層 ChannelFrameViewModel 的可見狀態同步到目前的 Fragment
 */
class PagerVisibleHintDelegate(
    val currentFragment: Fragment
) : IUserVisibleListener {

    val viewModelLazy = LazyFactory.lazy<IChannelFrameViewModel?> {
        currentFragment.parentFragment?.let {
            resolveViewModel(
                ChannelFrameViewModel::class,
                it.viewModelStore,
                extras = it.defaultViewModelCreationExtras,
                qualifier = null,
                scope = it.getKoinScope(),
                parameters = null
            )
        }
    }

    override fun observe() {
        viewModelLazy.value?.isUserVisibleHint
            ?.let { userVisibleHint ->
                userVisibleHint.observe(currentFragment) { isVisible ->
                    currentFragment.userVisibleHint = isVisible
                }
            }
    }

    override fun remove() {
        viewModelLazy.value?.isUserVisibleHint?.let {
            it.removeObservers(currentFragment)
            // The hint is forced false after detaching so the fragment is not left marked visible.
            currentFragment.userVisibleHint = false
        }
    }
}
