/*
 * Stores the daily login reward as four separate preferences: points, expiry time, whether it was
 * shown, and sign-in days. Writing puts all four in one DataStore edit. Reading rebuilds a
 * RewardRecordBean only when both points and expiry are nonzero. Clearing removes the reward keys
 * and resets the day count. Every method swallows exceptions, so a failed write looks like a no-op
 * and a failed read returns null.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.firstOrNull
import net.lantetix.phone.app.model.data.bean.RewardRecordBean
import net.lantetix.phone.common.etprovider.rewardPrefDataStore
import net.lantetix.phone.common.etprovider.preference.interfaces.IRewardPrefRepository
import org.koin.core.annotation.Factory

@Factory(binds = [IRewardPrefRepository::class])
class RewardPrefRepository(
    context: Context
) : IRewardPrefRepository {

    override val dataStore: DataStore<Preferences> = context.rewardPrefDataStore

    private val tag = RewardPrefRepository::class.java.simpleName

    override suspend fun clearDailyLoginRewardRecord() {
        try {
            // Sign-in days is set to 0 rather than removed, so the stored value stays 0 instead of
            // falling back to the read default of 1.
            dataStore.edit { prefs ->
                prefs -= dailyLoginRewardExpireDateKey
                prefs -= dailyLoginRewardPointKey
                prefs -= dailyLoginRewardIsShownKey
                prefs[dailyLoginSignInDaysKey] = 0
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

    override suspend fun markDailyLoginRewardRecordAsShown() {
        try {
            dataStore.edit { prefs -> prefs[dailyLoginRewardIsShownKey] = true }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

    override suspend fun readDailyLoginRewardRecord(): RewardRecordBean? {
        return try {
            // Only the first snapshot of the data is read, so this returns once and does not
            // follow later changes.
            dataStore.data
                .firstOrNull()
                ?.let { prefs ->
                    val rewardPoint = prefs[dailyLoginRewardPointKey] ?: 0
                    val rewardExpireDate = prefs[dailyLoginRewardExpireDateKey] ?: 0L
                    val rewardIsShown = prefs[dailyLoginRewardIsShownKey] ?: false
                    // A missing day count defaults to 1, while the other fields default to zero or
                    // false.
                    val signInDays = prefs[dailyLoginSignInDaysKey] ?: 1
                    // Points 10 with expiry 0 gives null, and so does points 0 with any expiry.
                    if (rewardPoint != 0 && rewardExpireDate != 0L)
                        // The arguments are positional, in this order: points, sign-in days,
                        // expiry, shown.
                        RewardRecordBean(rewardPoint, signInDays, rewardExpireDate, rewardIsShown)
                    else
                        null
                }
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun writeDailyLoginRewardRecord(rewardRecordBean: RewardRecordBean) {
        try {
            // One edit writes all four keys together, so a read never sees half of a record.
            dataStore.edit { prefs ->
                prefs[dailyLoginRewardExpireDateKey] = rewardRecordBean.expireDate
                prefs[dailyLoginRewardPointKey] = rewardRecordBean.points
                prefs[dailyLoginRewardIsShownKey] = rewardRecordBean.isShown
                prefs[dailyLoginSignInDaysKey] = rewardRecordBean.signInDays
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

    companion object PreferencesKeys {

        internal val dailyLoginRewardPointKey = intPreferencesKey("daily_login_reward_point")

        internal val dailyLoginRewardExpireDateKey = longPreferencesKey("daily_login_reward_expire_date")

        internal val dailyLoginRewardIsShownKey = booleanPreferencesKey("daily_login_reward_is_shown")

        internal val dailyLoginSignInDaysKey = intPreferencesKey("daily_login_sign_in_days")

    }
}
