/*
 * Exception that carries only an integer reason code, with no message or cause.
 */
package net.lantetix.phone.app.model.state

class CommentBoardException(val reason: Int) : Exception()
