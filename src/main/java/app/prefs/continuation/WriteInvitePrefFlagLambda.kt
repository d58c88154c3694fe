/*
 * Stores the given boolean under the invite code view expanded key, as a DataStore edit transform.
 */
package app.prefs.continuation

import androidx.datastore.preferences.core.MutablePreferences
import net.lantetix.phone.common.etprovider.preference.repository.InvitePrefRepository

/** Stores whether the invite code view is expanded. */
internal class WriteInvitePrefFlagLambda(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        // Both true and false are written, so false overwrites an earlier true.
        preferences[InvitePrefRepository.inviteCodeViewExpandedKey] = enabled
    }
}
