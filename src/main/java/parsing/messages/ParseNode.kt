package parsing.messages

/**
 * Node for the parsing tree
 */
class ParseNode {
    /**
     * Children may be of any non-null type; every node starts not completed.
     */
    val children = mutableListOf<Any>()
    var completed: Boolean = false
}
