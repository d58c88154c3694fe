/*
 * Pairs a request code with a payload of any type.
 */
package net.lantetix.phone.app.model.data.bean

data class RequestActionBean(
        val reqCode: Int,
        val data: Any
)
