/*
 * Lets Kotlin callers set a ProgramIntroView expansion listener with a lambda, wrapping it in an
 * IViewExpandedListener that forwards both flags.
 */
@file:JvmName("ProgramIntroViewKt")

package net.lantetix.phone.widget

inline fun ProgramIntroView.setViewExpandedListener(
    crossinline onExpand: (Boolean, Boolean) -> Unit
) {
    viewExpandedListener = object : ProgramIntroView.IViewExpandedListener {
        override fun onViewExpanded(newHeight: Boolean, isFullyExpanded: Boolean) {
            onExpand(newHeight, isFullyExpanded)
        }
    }
}
