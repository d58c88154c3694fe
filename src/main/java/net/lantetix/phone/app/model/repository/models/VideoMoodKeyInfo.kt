/*
 * Pairs an id with a programType; data class equality compares both fields.
 */
package net.lantetix.phone.app.model.repository.models

data class VideoMoodKeyInfo(
    val id: Long,
    val programType: Int
)
