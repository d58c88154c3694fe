/*
 * Applies a region code chosen in a number picker to the phone input view model.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.widget.PickerDialogFactory

class PhoneInputRegionPickerListener(
    private val fragment: PhoneInputFragment,
    private val regionCodes: List<RegionCodeBean>
) : PickerDialogFactory.NumberPickerDialog.OnNumberSetListener {

    override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
        // Only the first picker value is used, as an index into regionCodes. The second value is
        // ignored, and an out-of-range index throws.
        fragment.memberPhoneInputViewModel.onRegionCodeSelected(regionCodes[pickerValue1])
    }
}
