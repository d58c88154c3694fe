package app.datastore

import androidx.activity.z_2
import androidx.datastore.core.DataStoreImpl
import kotlinx.coroutines.flow.conflate

internal suspend fun collectUpdates(dataStore: DataStoreImpl<Any>) {
    // Waits for the one-time task to finish, then forwards conflated update notifications.
    dataStore.i.awaitComplete()
    // Conflation keeps only the latest pending notification when collection falls behind, dropping
    // intermediate ones.
    dataStore.a().updateNotifications.conflate().collect(z_2(dataStore, 7))
}
