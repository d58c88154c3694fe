/*
 * Sealed base for these states; subclasses must share its module and package.
 */
package net.lantetix.phone.app.view.fragment.member

sealed class EtMallBoundState
