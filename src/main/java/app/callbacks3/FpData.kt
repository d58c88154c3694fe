package app.callbacks3

/**
 * Value holder for two strings. Equality and hashing compare both fields.
 */
data class FpData(
    val fpId: String,
    val fpIt: String,
)
