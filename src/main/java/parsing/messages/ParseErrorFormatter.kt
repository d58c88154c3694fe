/*
 * Formats a parse error as its position followed by its lazily produced message in quotes, e.g.
 * "position 4: 'Expected ...'".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package parsing.messages

import kotlinx.datetime.internal.format.parser.ParseError

internal object ParseErrorFormatter : (ParseError) -> String {
    override fun invoke(parseError: ParseError): String {
        return buildString {
            append("position ${parseError.position}")
            append(": '${parseError.message.invoke()}'")
        }
    }

}
