/*
 * Runs the guest read count refresher inside one Room database transaction.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.room.withTransaction

internal suspend fun GuestNewsReadViewModel.transactionRunnerCoroutine() {
    database.withTransaction {
        GuestReadCountRefresher(this@transactionRunnerCoroutine)
    }
}
