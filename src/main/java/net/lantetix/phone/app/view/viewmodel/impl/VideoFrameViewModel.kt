/*
 * Holds the shared state for a video frame screen: the current page, a landscape request and the
 * current orientation, plus two one-shot events. notifyActivityStartFinishing fires the
 * activityStartFinishing event.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent

@KoinViewModel
class VideoFrameViewModel : ViewModel(), IVideoFrameViewModel, KoinComponent {

    override val page: MutableLiveData<IVideoFrameViewModel.Page> = MutableLiveData()
    override val requestLandscape: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Unlike requestLandscape, this one starts with a value of false, so observers get a value as
     * soon as they subscribe.
     */
    override val isLandscape: MutableLiveData<Boolean> = MutableLiveData(false)
    override val activityStartFinishing: SingleCallLiveData = SingleCallLiveData()
    override val startingNewActivity: SingleCallLiveData = SingleCallLiveData()

    override fun notifyActivityStartFinishing() {
        activityStartFinishing.call()
    }
}
