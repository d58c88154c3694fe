/*
 * Starts and stops the Emi banner for a given company id.
 */
package net.lantetix.phone.widget.interfaces

interface IEmiBanner {
    fun startEmiBanner(companyId: Long)
    fun stopEmiBanner(companyId: Long)
}
