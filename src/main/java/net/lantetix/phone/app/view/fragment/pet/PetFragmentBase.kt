/*
 * Gives Pet screens shared helpers: it records a page view on each fragment creation, swaps the
 * activity's frame_container content to navigate, and manages one error dialog and one loading
 * dialog. The alertDialog field holds at most one open error dialog, which is replaced on each new
 * error and dismissed with the view. The loading dialog binds to the view lifecycle, so it should
 * be touched only while a view exists.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.app.AlertDialog
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.ProgressDialogWrapper

/**
 * Base class for fragments under the Pet segment.
 */
@StabilityInferred(parameters = 0)
abstract class PetFragmentBase : Fragment() {

    val logTag: String = this::class.java.simpleName

    /**
     * Built on first use, which calls requireContext and viewLifecycleOwner, so first access must
     * come after the view is created.
     */
    val loadingDialog: ProgressDialogWrapper by lazy {
        ProgressDialogWrapper(
            requireContext(),
            viewLifecycleOwner.lifecycle,
            R.string.progress_loading2
        )
    }

    var alertDialog: AlertDialog? = null

    fun navigateToFragment(fragment: Fragment) {
        // Does nothing when the fragment has no activity.
        this.activity?.apply {
            supportFragmentManager.replaceContent(R.id.frame_container, fragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HitPvApiModel(logTag).hitPetMemberPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        alertDialog?.dismiss()
    }

    fun showErrorDialog(message: String?, onClickListener: (() -> Unit)? = null) {
        // When detached, returns without showing or storing a dialog.
        val context = this.context ?: return
        alertDialog?.dismiss()
        val dialog = ErrorMessageDialog(message).apply { this.onClickListener = onClickListener }.create(context)
        dialog.show()
        this.alertDialog = dialog
    }

    /** Debug log under [logTag]; the message is built only when logging. */
    fun logDebug(message: () -> String) {
        EtLog.d(logTag, message())
    }

    fun showLoadingDialog(loading: Boolean) {
        // A show request made before STARTED hides instead.
        if (loading && lifecycle.isAtLeastStarted()) {
            loadingDialog.show()
        } else {
            loadingDialog.hide()
        }
    }
}
