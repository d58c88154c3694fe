/*
 * Singleton action to stop casting: any StopCasting compares equal, returns one constant hash and
 * prints as its own name.
 */
package net.lantetix.module.player.state

object StopCasting : Action() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StopCasting) return false
        return true
    }

    override fun hashCode(): Int {
        return 722398732
    }

    override fun toString(): String {
        return "StopCasting"
    }
}
