/*
 * Defines the two lifecycle states, Pause and Resume, as singleton subtypes.
 */
package net.lantetix.phone.compose.state

sealed class EtLifecycleState {
    object Pause : EtLifecycleState()
    object Resume : EtLifecycleState()
}
