/*
 * Sealed outcomes of a data request: Error carries a message, while Empty, Loading, Cancelled and
 * Success are singletons with no data.
 */
package net.lantetix.phone.app.model.repository.repositories.state

sealed class DataResponseState {
    data class Error(val msg: String) :
        DataResponseState()

    data object Empty :
        DataResponseState()

    data object Loading :
        DataResponseState()

    data object Cancelled :
        DataResponseState()

    data object Success :
        DataResponseState()
}
