/*
 * Exposes one writable LiveData for posting and observing ContentFrameUiEvent values.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData

interface IContentFrameUiViewModel {

    val frameUiEvent: MutableLiveData<ContentFrameUiEvent>

}
