/*
 * Declares a single-method interface through which implementers report a boolean parent-hit check.
 */
package net.lantetix.phone.app.view.fragment.web

interface IWebViewPvHook {
    fun isParentHit(): Boolean
}
