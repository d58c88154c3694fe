/*
 * Writes fixed starting values into the daily login reward keys: zero points, a zero expire date
 * and one sign-in day.
 */
package app.prefs.continuation

import androidx.datastore.preferences.core.MutablePreferences
import net.lantetix.phone.common.etprovider.preference.repository.RewardPrefRepository

/** Resets the daily login reward record to its initial values. */
internal class ResetRewardRecordLambda : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[RewardPrefRepository.dailyLoginRewardPointKey] = 0
        preferences[RewardPrefRepository.dailyLoginRewardExpireDateKey] = 0L
        // The shown flag is not written here, so it keeps its earlier value after a reset.
        preferences[RewardPrefRepository.dailyLoginSignInDaysKey] = 1
    }
}
