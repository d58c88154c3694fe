/*
 * Holds a reassignable LiveData flag for the frame's visibility hint.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData

interface IChannelFrameViewModel : IBaseViewModel {

    var isUserVisibleHint: MutableLiveData<Boolean>
}
