/*
 * Pairs a mutable live-state holder with a callback that takes a Long for the next live time.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.state.LiveState

data class LiveProgramRepo(
                           val livingState: MutableLiveData<LiveState>,
                           val updateNextLiveTime: (Long) -> Unit)
