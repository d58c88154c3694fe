/*
 * Serves as the InvocationHandler behind a reflective proxy for protocol negotiation, answering
 * each call by method name, return type and argument count. It reports support, records an
 * unsupported notice, returns the configured protocols, and chooses or records the selected
 * protocol in the two public fields. Any other call is invoked reflectively on this handler
 * itself.
 */
package app.protocol

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class ProtocolNegotiator(private val protocols: List<String>) : InvocationHandler {
    var unsupported = false
    var selectedProtocol: String? = null

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(proxy: Any, method: Method, maybeArgs: Array<out Any?>?): Any? {
        val args = if (maybeArgs != null) maybeArgs else emptyArray<Any>()
        val methodName = method.name
        val returnType = method.returnType

        when {
            methodName == "supports" && java.lang.Boolean.TYPE == returnType -> return true
            methodName == "unsupported" && Void.TYPE == returnType -> {
                this.unsupported = true
                return null
            }
            methodName == "protocols" && args.isEmpty() -> return this.protocols
            (methodName == "selectProtocol" || methodName == "select")
                    && String::class.java == returnType
                    && args.size == 1
                    && args[0] is List<*>-> {
                // Pick the first peer protocol that is also supported here.
                for (peerProtocol in args[0] as List<*>) {
                    // Each peer entry must be a String or this throws ClassCastException; e.g.
                    // ours [h2, http/1.1] with peer [spdy, http/1.1] selects http/1.1.
                    val protocol = peerProtocol as String
                    if (protocols.contains(protocol)) {
                        this.selectedProtocol = protocol
                        return protocol
                    }
                }

                // On no intersection, fall back to our own first protocol.
                this.selectedProtocol = this.protocols[0]
                // An empty protocols list makes the fallback above throw
                // IndexOutOfBoundsException.
                return this.selectedProtocol
            }
            (methodName == "protocolSelected" || methodName == "selected") && args.size == 1-> {
                this.selectedProtocol = args[0] as String
                return null
            }
            else -> return method.invoke(this, *args)
        }
    }
}
