/*
 * Copies all four fields of a RewardRecordBean into the daily login reward keys, overwriting
 * earlier values.
 */
package app.prefs.continuation

import androidx.datastore.preferences.core.MutablePreferences
import net.lantetix.phone.app.model.data.bean.RewardRecordBean
import net.lantetix.phone.common.etprovider.preference.repository.RewardPrefRepository

/** Stores every field of the daily login reward record. */
internal class WriteRewardRecordLambda(private val bean: RewardRecordBean) :
    suspend (MutablePreferences) -> Unit {

    /**
     * Unlike ResetRewardRecordLambda, this also writes the shown flag, so the stored record
     * matches the bean in every field.
     */
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[RewardPrefRepository.dailyLoginRewardPointKey] = bean.points
        preferences[RewardPrefRepository.dailyLoginRewardExpireDateKey] = bean.expireDate
        preferences[RewardPrefRepository.dailyLoginRewardIsShownKey] = bean.isShown
        preferences[RewardPrefRepository.dailyLoginSignInDaysKey] = bean.signInDays
    }
}
