/*
 * Emits a PLInvalidHaveRead payload for the stored position through the view model's
 * haveReadPayload.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

class EmitHaveReadAction(private val viewModel: HaveReadViewModel, position: Int) {

    private val position: Int = position

    suspend fun invoke() {
        viewModel.haveReadPayload.emit(PLInvalidHaveRead(position))
    }
}
