/*
 * Holds a comment ID, a name and list position for a reply.
 */
package net.lantetix.phone.app.model.state

data class ReplyTarget(
        val commentId: String,
        val name: String,
        val position: Int
)
