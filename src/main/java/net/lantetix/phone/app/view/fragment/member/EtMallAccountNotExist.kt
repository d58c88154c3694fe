/*
 * Case of EtMallBoundState carrying two flags, compared by both values.
 */
package net.lantetix.phone.app.view.fragment.member

data class EtMallAccountNotExist(val needToWebBinding: Boolean, val checkMemberInfo: Boolean) : EtMallBoundState()
