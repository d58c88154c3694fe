/*
 * Failures a member API call can raise; each subtype passes its message to override
 * Exception.message.
 */
package net.lantetix.phone.app.model.state

internal sealed class MemberApiException(
        override val message: String
) : Exception() {

    class InsufficientMemberInfoException(message: String) : MemberApiException(message)
    /**
     * Only this subtype keeps a message code beside the text.
     */
    class LogicFailException(val messageCode: String, message: String) : MemberApiException(message)
    class AuthFailException(message: String) : MemberApiException(message)
    class EmptyInfoException(message: String) : MemberApiException(message)
}
