/*
 * Exposes a stored font size scale as LiveData and writes new values back through a preference
 * repository record. getFontSizeScale starts a coroutine that keeps collecting the record's flow
 * and pushes each emitted value into fontScale. fontScale gets no value until getFontSizeScale is
 * called. Each call starts another collector, which lives until the ViewModel is cleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.view.viewmodel.IFontSizeScaleViewModel
import net.lantetix.phone.common.etprovider.preference.interfaces.IFontSizeScalePrefRepository
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@KoinViewModel
class FontSizeScaleViewModel : ViewModel(), IFontSizeScaleViewModel, KoinComponent {

    private val tag: String = "FontSizeScaleViewModel"

    private val fontSizeScalePrefRepository: IFontSizeScalePrefRepository by inject()

    override val fontScale: MutableLiveData<Int> = MutableLiveData()

    override fun getFontSizeScale() {
        viewModelScope.launch {
            // Assigning value directly needs the main thread; viewModelScope runs on the main
            // dispatcher, and collect keeps that context.
            fontSizeScalePrefRepository.fontSizeScaleRecord.readFlow(isContinuous = true).collect { result ->
                fontScale.value = result
            }
        }
    }

    override fun setFontSizeScale(fontSizeScale: Int) {
        viewModelScope.launch {
            // The write is launched in viewModelScope, so it is cancelled if the ViewModel is
            // cleared before it finishes.
            fontSizeScalePrefRepository.fontSizeScaleRecord.write(fontSizeScale)
        }
    }
}
