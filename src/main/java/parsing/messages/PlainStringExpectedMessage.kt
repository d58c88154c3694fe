/*
 * Lazily builds an expected-versus-got message from the operation's string and a slice of the
 * input beginning at start, computed only when invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package parsing.messages

import kotlinx.datetime.internal.format.parser.PlainStringParserOperation

internal class PlainStringExpectedMessage(val operation: PlainStringParserOperation<*>, val sequence: CharSequence, val start: Int, val length: Int) :
    () -> String {
    override fun invoke(): String =
        "Expected ${operation.string} but got ${sequence.subSequence(start, start + length + 1)}"
}
