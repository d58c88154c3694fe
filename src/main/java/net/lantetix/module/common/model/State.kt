package net.lantetix.module.common.model

/**
 * This class provides generic implementations for [androidx.lifecycle.LiveData] state observing
 *
 * Simply add a [androidx.lifecycle.LiveData] property in your view model, for example
 * ```kotlin
 * private val adapterDataList: MutableLiveData<State<List<IAdapterData>>> = MutableLiveData()
 * val adapterDataListObserver: LiveData<State<List<IAdapterData>>> = adapterDataList
 * ```
 * then in your activity, just observe the property, such as
 * ```kotlin
 * myViewModel.getAdapterDataList().observe(viewLifecycleOwner, Observer { state ->
 *     when (state) {
 *         is State.Loading -> {
 *             // Handle Loading state
 *         }
 *         is State.Success -> {
 *             // Handle Success state
 *         }
 *         is State.Error -> {
 *             // Handle Error state
 *         }
 *         is State.Empty -> {
 *             // Handle Empty state
 *         }
 *     }
 * })
 * ```
 * @param T    data type
 */
sealed class State<out T> {
    /**
     * This object represents a loading in progress state
     */
    data object Loading : State<Nothing>()

    /**
     * This data class represents a successful state
     * @param data the loaded data
     */
    data class Success<out T>(val data: T) : State<T>()

    /**
     * This data class represents a failure state
     * @param throwable the cause of the failure
     */
    data class Error(val throwable: Throwable) : State<Nothing>()

    /**
     * This object represents a successfully loaded but no data case
     */
    data object Empty : State<Nothing>()

    /**
     * loading() and empty() return the shared singleton objects. error() without an argument wraps
     * a new Throwable that has no message. successOrEmpty() maps an empty list to Empty and any
     * other list to Success holding that list, so a Success built through it never carries an
     * empty list.
     */
    companion object {
        /**
         * Factory method returning a [Loading] instance.
         */
        fun loading() = Loading

        /**
         * Factory method returning a [Success] instance.
         */
        fun <T> success(data: T) = Success(data)

        /**
         * Factory method returning a [Error] instance.
         */
        fun error(throwable: Throwable = Throwable()) = Error(throwable)

        /**
         * Factory method returning a [Empty] instance.
         */
        fun empty() = Empty

        /**
         * Factory method returning a [Success] or [Empty] instance depending on the number of list items.
         */
        fun <T> successOrEmpty(list: List<T>) = if (list.isNotEmpty()) Success(list) else Empty
    }
}
