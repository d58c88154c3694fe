/*
 * Pairs an integer exception type code with an optional error message.
 */
package net.lantetix.phone.compose.state

data class ErrorType(
    val exceptionType: Int,
    val errorMessage: String = "",
)
