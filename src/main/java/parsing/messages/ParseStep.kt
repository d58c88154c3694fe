@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package parsing.messages

import kotlinx.datetime.internal.format.parser.ParserStructure

/**
 * Holds a value together with a parser structure and a position
 */
internal class ParseStep(val value: Any?, val structure: ParserStructure<*>, val position: Int)
