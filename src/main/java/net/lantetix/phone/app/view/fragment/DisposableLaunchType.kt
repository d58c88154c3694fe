/*
 * Holds a page index and a launch type together as one immutable value.
 */
package net.lantetix.phone.app.view.fragment

data class DisposableLaunchType(val index: Int, val launchType: Int)
