/*
 * Contract for news reads, with an observable count and an activation check.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface IGuestNewsReadViewModel {
    val readCount: LiveData<Int>
    fun isActivated(): Boolean
    fun read(newsId: Long, kind: Short)
}
