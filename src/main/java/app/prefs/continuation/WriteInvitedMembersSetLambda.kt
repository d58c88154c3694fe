package app.prefs.continuation

import androidx.datastore.preferences.core.MutablePreferences
import net.lantetix.phone.common.etprovider.preference.repository.InvitePrefRepository

/** Stores the set of invited members that were already shown. */
internal class WriteInvitedMembersSetLambda(private val members: Set<String>) : suspend (MutablePreferences) -> Unit {

    /**
     * The whole set replaces the stored one, so members left out of it are dropped.
     */
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[InvitePrefRepository.shownInvitedMembersKey] = members
    }
}
