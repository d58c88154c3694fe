package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface ILoadingStateViewModel {

    /**
     * Each page's loading status: IDLE, LOADING or READY.
     */
    val loadingState: LiveData<Int>

    companion object {
        const val IDLE = 0
        const val LOADING = 1
        const val READY = 2

        // SOURCE retention drops this annotation at compile time; nothing can read it at runtime.
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }
}
