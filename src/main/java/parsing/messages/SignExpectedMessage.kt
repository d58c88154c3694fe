/*
 * Lazily builds a message quoting the parser's c and the found character.
 */
package parsing.messages

import kotlinx.datetime.internal.format.parser.SignParser

class SignExpectedMessage(val parser: SignParser<*>, val found: Char) : () -> String {
    override fun invoke(): String = "Expected ${parser.c} but got $found"
}
