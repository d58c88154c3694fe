package listener

import android.view.ViewGroup
import net.lantetix.phone.app.view.fragment.PetMemberCenterFragment

/**
 * Takes the barcode overlay off [parentView] and forgets it in [fragment].
 */
class BarcodeCloseListener(
    private val parentView: ViewGroup,
    private val fragment: PetMemberCenterFragment
) : () -> Unit {
    override fun invoke() {
        fragment.barcodeView?.let { parentView.removeView(it) }
        fragment.barcodeView = null
    }
}
