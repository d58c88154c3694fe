/*
 * Adapts two lambdas to OnToggleListener; by default onToggled does nothing and onUserClick
 * returns true, so a click flips the view immediately.
 */
@file:JvmName("EtLottieToggleViewKt")

package net.lantetix.phone.widget.etview.impl

fun EtLottieToggleView.setListener(onToggled: (Boolean) -> Unit = {}, onUserClick: (Boolean) -> Boolean = { true }) {
    setListener(
        object : EtLottieToggleView.OnToggleListener {
            override fun onUserClick(isToggle: Boolean): Boolean {
                return onUserClick.invoke(isToggle)
            }

            override fun onToggled(isToggle: Boolean) {
                onToggled.invoke(isToggle)
            }
        }
    )
}
