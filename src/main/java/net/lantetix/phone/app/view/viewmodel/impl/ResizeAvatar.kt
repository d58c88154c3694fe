/*
 * Builds a one-item flow that resizes the image through ImageHelper on the IO dispatcher. The
 * resulting file is then delivered to avatarResizeTaskCollectLambda in the collector's own
 * context.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.lantetix.phone.helper.ImageHelper

internal suspend inline fun ProfileViewModel.resizeAvatar(
    context: Context,
    imageUri: Uri,
    boxSize: Int,
    cropCenter: Boolean
) {
    flow {
        // The same boxSize is given for both dimensions, and cropCenter is passed through
        // unchanged.
        emit(ImageHelper.getResizedImageFile(
            context,
            imageUri,
            boxSize,
            boxSize,
            cropCenter
        ))
    }
        .flowOn(Dispatchers.IO)
        .collect {
            avatarResizeTaskCollectLambda(it)
        }
}
