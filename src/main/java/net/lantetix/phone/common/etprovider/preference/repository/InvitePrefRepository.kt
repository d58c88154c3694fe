/*
 * Keeps two invite settings in the invite DataStore: whether the invite-code view is expanded, and
 * the set of member IDs already shown. Each suspend method catches every exception. Reads take the
 * first emitted snapshot and use a default when the key is absent. Writes replace the stored value
 * inside one edit transaction.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.firstOrNull
import net.lantetix.phone.common.etprovider.invitePrefDataStore
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvitePrefRepository
import org.koin.core.annotation.Factory

@Factory(binds = [IInvitePrefRepository::class])
class InvitePrefRepository(context: Context) : IInvitePrefRepository {

    companion object {
        internal val inviteCodeViewExpandedKey = booleanPreferencesKey("invite_code_view_is_expanded")
        internal val shownInvitedMembersKey = stringSetPreferencesKey("shown_invited_members")
    }

    override val dataStore = context.invitePrefDataStore

    private val TAG = "InvitePrefRepository"

    override suspend fun readInviteCodeViewExpandState(): Boolean {
        return try {
            // firstOrNull gives null if data completes without a value, and a missing key also
            // gives null, so both cases end at true.
            dataStore.data.firstOrNull()?.get(inviteCodeViewExpandedKey) ?: true
        } catch (e: Exception) {
            // A failed read falls back to the expanded state.
            true
        }
    }

    override suspend fun writeInviteCodeViewExpandState(isExpanded: Boolean) {
        try {
            dataStore.edit { preferences ->
                preferences[inviteCodeViewExpandedKey] = isExpanded
            }
        } catch (e: Exception) {
            // A failed write is ignored.
        }
    }

    override suspend fun readShownInvitedMembers(): Set<String> {
        return try {
            dataStore.data.firstOrNull()?.get(shownInvitedMembersKey) ?: emptySet()
        } catch (e: Exception) {
            // A failed read falls back to an empty set.
            emptySet()
        }
    }

    override suspend fun writeShownInvitedMembers(memberIds: Set<String>) {
        try {
            // The whole set is replaced, not merged, so callers must pass the IDs already shown
            // together with the new ones to keep them.
            dataStore.edit { preferences ->
                preferences[shownInvitedMembersKey] = memberIds
            }
        } catch (e: Exception) {
            // A failed write is ignored.
        }
    }
}
