/*
 * Exposes one mutable flag that tells whether a custom web view is shown.
 */
package net.lantetix.phone.app.view.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

interface IBaseActivityViewModel {

    /**
     * 建立自訂義 View 時會發錫此訊號
     */
    val isWebCustomViewDisplayed: MutableStateFlow<Boolean>
}
