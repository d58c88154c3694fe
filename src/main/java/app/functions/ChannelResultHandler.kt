package app.functions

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
                // Sub-channels are cleared before the error is reported, so observers never see
                // stale sub-channels alongside a failure.
                repository.subChannelsState.postValue(emptyList())
                repository.onNewsListResult(null, throwable)
            }
            1 -> {
                val list = value as List<*>?
                repository.syncExtraAdapterData()
                // Extra adapter data is synced before the list is reported, so the result is
                // handled against current extra data.
                repository.onNewsListResult(list, null)
            }
            2 -> {
                val throwable = value as Throwable
                repository.subChannelsState.postValue(emptyList())
                repository.onNewsListResult(null, throwable)
            }
            else -> {
                val list = value as List<*>?
                repository.syncExtraAdapterData()
                repository.onNewsListResult(list, null)
                // The weather check runs only after the list result has been applied.
                repository.checkWeatherShowing()
            }
        }
    }
}
