/*
 * Declares suspend write and read pairs for a set of member IDs and for a Boolean expand state.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

interface IInvitePrefRepository : IBasePrefDataStore {
    /**
     * The parameter is a Set, so any duplicate IDs are already merged before the write.
     */
    suspend fun writeShownInvitedMembers(memberIds: Set<String>)

    suspend fun readShownInvitedMembers(): Set<String>

    suspend fun writeInviteCodeViewExpandState(isExpanded: Boolean)

    suspend fun readInviteCodeViewExpandState(): Boolean
}
