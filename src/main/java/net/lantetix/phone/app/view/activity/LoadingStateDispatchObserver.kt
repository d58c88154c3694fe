package net.lantetix.phone.app.view.activity

import androidx.lifecycle.Observer

/**
 * Maps a view model's loading state onto the activity's loading progress: 1 shows it, any other
 * value (2 when a request has finished) hides it.
 */
class LoadingStateDispatchObserver(private val activity: BaseActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        if (value == 1) {
            activity.getILoadingProgress().show()
        } else {
            activity.getILoadingProgress().hide()
        }
    }
}
