/*
 * Shows a video's comments inside Compose through a view binding whose factory is built from the
 * comment target, video id, open and reply flags, the content-list view model, the context and the
 * hosting fragment. The hosting fragment is looked up once per host view and shared by the factory
 * and the dispose effect. When the list leaves composition, the effect removes whatever fragment
 * fills fragment_container_view, using the fragment's child manager or else the activity's
 * manager.
 */
package net.lantetix.phone.compose.ui.video

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import app.video.compose2.CommentFragmentInserter
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CommentTargetBean

@Composable
fun CommentList(
    commentTarget: CommentTargetBean,
    videoId: Int,
    commentsOpen: Boolean,
    modifier: Modifier = Modifier,
    replyEnabled: Boolean = false,
) {
    val view = LocalView.current
    val context = LocalContext.current
    val model = LocalVideoContentListViewModel.current
    // Keyed on the view, so the lookup reruns only when the host view changes; null means no
    // fragment hosts it.
    val fragment = remember(key1 = view) {
        try {
            // findFragment throws when the view is not hosted by a fragment
            view.findFragment<Fragment>()
        } catch (ignore: IllegalStateException) {
            null
        }
    }
    AndroidViewBinding(
        factory = remember(model, commentTarget, commentsOpen, replyEnabled, videoId, context, fragment) {
            CommentFragmentInserter(
                model,
                commentTarget,
                commentsOpen,
                replyEnabled,
                videoId,
                context,
                fragment
            )
        },
        modifier = modifier
    )
    // Keyed on Unit, so dispose runs only when CommentList leaves composition, with the context
    // and fragment from first composition.
    DisposableEffect(key1 = Unit) {
        CommentListDisposeEffect(context, fragment)
    }
}

/**
 * Removes the comment fragment added by [CommentList] when the list leaves composition.
 */
class CommentListDisposeEffect(
    private val context: Context,
    private val fragment: Fragment?
) : DisposableEffectResult {
    override fun dispose() {
        // Prefers the hosting fragment's child manager, then the activity's manager; with neither
        // there is nothing to remove.
        val fm = fragment?.childFragmentManager
            ?: (context as? FragmentActivity)?.supportFragmentManager
            ?: return
        val commentFragment = fm.findFragmentById(R.id.fragment_container_view)
            ?: return
        // Only remove the fragment while the state has not been saved yet.
        if (!fm.isStateSaved) {
            // commit() throws IllegalStateException after state is saved, which is why removal is
            // skipped then.
            val transaction = fm.beginTransaction()
            transaction.remove(commentFragment)
            transaction.commit()
        }
    }
}
