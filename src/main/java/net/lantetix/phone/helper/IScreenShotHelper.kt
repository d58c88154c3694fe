/*
 * Declares flow-based screenshot capture of a view and cache clearing.
 */
package net.lantetix.phone.helper

import android.net.Uri
import android.view.View
import kotlinx.coroutines.flow.Flow

interface IScreenShotHelper {

    fun capture(view: View, expectedHeight: Int): Flow<Uri?>

    fun clearCache(): Flow<Unit>
}
