/*
 * Banner load result: Success carries the image URL; Fail carries nothing.
 */
package net.lantetix.phone.app.view.viewmodel

sealed class BannerState {
    data class Success(val imageUrl: String) : BannerState()
    data object Fail : BannerState()
}
