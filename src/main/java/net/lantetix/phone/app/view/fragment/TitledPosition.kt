/*
 * Holds a position together with a title and an optional subtitle.
 */
package net.lantetix.phone.app.view.fragment

class TitledPosition(val position: Int, val title: String, val subtitle: String?)
