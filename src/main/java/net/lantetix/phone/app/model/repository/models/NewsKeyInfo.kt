/*
 * Pairs a news id with a Short type; data class equality compares both fields.
 */
package net.lantetix.phone.app.model.repository.models

data class NewsKeyInfo(
    val id: Long,
    val type: Short
)
