/*
 * Each mode sends the callback value down one of two paths on the repository. Error modes empty
 * subChannelsState and report the throwable. List modes sync extra adapter data, then report the
 * list.
 */
package app.functions

import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository

/**
 * Result callbacks for [ChannelRepository]: modes 0 and 2 handle errors,
 * mode 1 handles a loaded list, and the last mode also re-checks the weather card.
 */
internal class ChannelResultHandler(
    private val repository: ChannelRepository,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val throwable = value as Throwable
                // The empty list is posted before the error is handled, so sub-channel state is
                // cleared even if handling throws.
                repository.subChannelsState.postValue(emptyList())
                repository.handleNewsResponse(null, throwable)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<IAdapterData>?
                repository.syncExtraAdapterData()
                // Syncing runs first, and a null list is passed on unchanged.
                repository.handleNewsResponse(list, null)
            }
            2 -> {
                val throwable = value as Throwable
                repository.subChannelsState.postValue(emptyList())
                repository.handleNewsResponse(null, throwable)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<IAdapterData>?
                repository.syncExtraAdapterData()
                repository.handleNewsResponse(list, null)
                // This runs only for modes above 2, after the list is handled.
                repository.checkWeatherShowing()
            }
        }
    }
}
