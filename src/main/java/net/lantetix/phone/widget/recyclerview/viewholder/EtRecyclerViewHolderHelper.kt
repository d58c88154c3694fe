package net.lantetix.phone.widget.recyclerview.viewholder

import androidx.compose.runtime.internal.StabilityInferred

import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

/**
 * 封裝了共用的 viewHolder 的基礎邏輯，例如 haveRead Icon
 */
@StabilityInferred(parameters = 1)
object EtRecyclerViewHolderHelper {

    /** check if the haveRead is needed to be invalidated */
    fun shouldInvalidateHaveRead(access: IHaveReadIdModel.IHaveReadAccess, payload: PLInvalidHaveRead): Boolean {
        // kind 符合的才進行判斷
        return payload.kind == access.kind
    }
}
