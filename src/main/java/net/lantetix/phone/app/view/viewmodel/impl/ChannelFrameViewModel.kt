/*
 * Holds one replaceable Boolean LiveData, isUserVisibleHint, for views to share, and has no other
 * state or logic.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.lantetix.phone.app.view.viewmodel.IChannelFrameViewModel
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class ChannelFrameViewModel : ViewModel(), IChannelFrameViewModel {

    override var isUserVisibleHint: MutableLiveData<Boolean> = MutableLiveData()
}
