/*
 * Singleton action that ends the ad: every StopAd compares equal, hashes to one fixed constant and
 * prints as its name.
 */
package net.lantetix.module.player.state

object StopAd : Action() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StopAd) return false
        return true
    }

    override fun hashCode(): Int {
        return 822723770
    }

    override fun toString(): String {
        return "StopAd"
    }
}
