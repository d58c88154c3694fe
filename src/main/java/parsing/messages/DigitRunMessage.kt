/*
 * Lazily builds a digit-count error message, reading the counter's element only when invoked, so
 * later updates show.
 */
package parsing.messages

import kotlin.jvm.internal.Ref

import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation

class DigitRunMessage(val digitRun: Ref.IntRef, val operation: NumberSpanParserOperation<*>) : () -> String {
    override fun invoke(): String = "Only found ${digitRun.element} digits in a row, but need to parse ${operation.a()}"
}
