/*
 * Lazily builds a message quoting the operation's b and the input from start to end; end is read
 * when the message is invoked.
 */
package parsing.messages

import kotlin.jvm.internal.Ref

import kotlinx.datetime.internal.format.parser.StringSetParserOperation

class StringSetExpectedMessage(val operation: StringSetParserOperation<*>, val sequence: CharSequence, val start: Int, val end: Ref.IntRef) :
    () -> String {
    override fun invoke(): String = "Expected ${operation.b} but got ${sequence.subSequence(start, end.element)}"
}
