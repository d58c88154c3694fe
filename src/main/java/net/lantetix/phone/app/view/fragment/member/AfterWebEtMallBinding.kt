/*
 * Singleton case of the sealed EtMallBoundState with a fixed string form.
 */
package net.lantetix.phone.app.view.fragment.member

data object AfterWebEtMallBinding : EtMallBoundState() {
    override fun toString(): String = "AfterWebEtMallBinding"
}
