/*
 * Sets the daily login reward shown flag to true and leaves every other key untouched.
 */
package app.prefs.continuation

import androidx.datastore.preferences.core.MutablePreferences
import net.lantetix.phone.common.etprovider.preference.repository.RewardPrefRepository

/** Marks the daily login reward as shown. */
internal class MarkRewardShownLambda : suspend (MutablePreferences) -> Unit {

    /**
     * Its signature matches the transform taken by DataStore edit.
     */
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[RewardPrefRepository.dailyLoginRewardIsShownKey] = true
    }
}
