/*
 * Gives the no-argument callback type () -> Unit the name CompleteAction.
 */
package net.lantetix.phone.module.retrofit

typealias CompleteAction = () -> Unit
