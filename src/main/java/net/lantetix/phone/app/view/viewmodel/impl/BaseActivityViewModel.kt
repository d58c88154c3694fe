/*
 * Keeps one observable flag for whether a web custom view is shown, starting as false, so
 * collectors of isWebCustomViewDisplayed see each change.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow

import net.lantetix.phone.app.view.viewmodel.IBaseActivityViewModel

import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class BaseActivityViewModel : ViewModel(), IBaseActivityViewModel{

    override val isWebCustomViewDisplayed: MutableStateFlow<Boolean> = MutableStateFlow(false)


}
