package net.lantetix.phone.app.view.viewmodel.impl

/**
 * A class that describes the Loading state when loading a data.
 */
sealed class Loading(open val showLoading: Boolean) {
    /**
     * The background loading.
     */
    data class Background(override val showLoading: Boolean) : Loading(showLoading)

    /**
     * The dialog loading.
     */
    data class Dialog(override val showLoading: Boolean) : Loading(showLoading)
}
