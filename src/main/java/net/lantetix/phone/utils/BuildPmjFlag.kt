package net.lantetix.phone.utils

/**
 * Build flags of this product. [app_chinaSensitive] picks how the content country code is chosen:
 * 1 takes it from the app config the server sends, 2 always uses China, anything else none.
 */
object BuildPmjFlag {
    @Suppress("ObjectPropertyName")
    const val app_chinaSensitive: Int = 1
}
