/*
 * Takes a Throwable through a suspending log call whose body is empty.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class CacheErrorLogger(private val viewModel: CacheFileViewModel) {

    suspend fun log(e: Throwable) {
    }
}
