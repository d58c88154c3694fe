/*
 * Keeps the interest cards as observable state and lets the screen toggle one card at a time.
 * Selection is recorded as a timestamp, and a new selection is refused once maxVideoSelectedCount
 * is reached.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.lantetix.phone.app.model.data.bean.ProgramInterestBean
import net.lantetix.phone.app.view.viewmodel.IFavoriteVideoTypeViewModel
import net.lantetix.phone.app.view.viewmodel.getSelectedList

class FavoriteVideoTypeViewModel : ViewModel(), IFavoriteVideoTypeViewModel {

    override var videoTypeList: MutableLiveData<List<ProgramInterestBean>> = MutableLiveData()

    override fun setVideoTypeList(videoTypeList: List<ProgramInterestBean>) {
        this.videoTypeList.value = videoTypeList
    }

    override fun changeVideoCardState(
        index: Int,
        card: ProgramInterestBean,
        isSelected: Boolean
    ) {

        // With no list set this does nothing; otherwise a copied list replaces the old one, so
        // observers get a new value.
        videoTypeList.value?.let { list ->
            if (isSelected && list.getSelectedList().size >= maxVideoSelectedCount) return
            val updateList = list.toMutableList()
            // Selected cards carry the current epoch milliseconds, and cleared ones carry 0.
            val selectedAt = if (isSelected) {
                System.currentTimeMillis()
            } else{
                0
            }
            val updateProgram = card.copy(selectedTime = selectedAt)
            // The copy is made from card, not from list[index], and an index outside the list
            // throws.
            updateList[index] = updateProgram
            videoTypeList.value = updateList
        }
    }
}
