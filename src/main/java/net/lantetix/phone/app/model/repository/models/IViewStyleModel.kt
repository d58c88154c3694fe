/*
 * Exposes one read-only flag for whether news uses large mode.
 */
package net.lantetix.phone.app.model.repository.models

interface IViewStyleModel {
    val isLargeNewsMode: Boolean
}
