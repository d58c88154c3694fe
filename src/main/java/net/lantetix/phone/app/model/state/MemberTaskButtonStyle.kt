/*
 * Base holding text appearance and background resource IDs for task buttons.
 */
package net.lantetix.phone.app.model.state

sealed class MemberTaskButtonStyle(
        val textAppearanceResId: Int,
        val backgroundResId: Int
)
