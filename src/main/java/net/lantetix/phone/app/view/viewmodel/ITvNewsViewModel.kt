package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

/**
 * Exposes only a change signal and no Tv News list data.
 */
interface ITvNewsViewModel {
    /**
     * Invalidate when Tv News list has changed
     */
    val invalidate: LiveData<Unit>
}
