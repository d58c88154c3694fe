/*
 * Inflates the comment layout binding and, as a side effect, adds a new EtCommentFragment for the
 * video into that layout's fragment container. The fragment's entry args combine the view model's
 * list entry and GA4 referrer with the comment target and reply flag given at construction. The
 * class matches the (inflater, parent, attach) shape of a binding inflate function, so it can be
 * passed wherever such a factory is expected.
 */
package app.video.compose2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.databinding.LayoutCommentFragmentBinding

internal class CommentFragmentInserter(
    private val viewModel: IVideoContentListViewModel,
    private val commentTarget: CommentTargetBean,
    private val commentsOpen: Boolean,
    private val replyEnabled: Boolean,
    private val videoId: Int,
    private val context: Context,
    private val parentFragment: Fragment?
) : (LayoutInflater, ViewGroup, Boolean) -> LayoutCommentFragmentBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attach: Boolean
    ): LayoutCommentFragmentBinding {
        val commentBinding = LayoutCommentFragmentBinding.inflate(
            inflater,
            parent,
            attach
        )

        val listEntry = viewModel.listEntry
        val ga4VideoReferrer = viewModel.ga4VideoReferrer

        // videoId is passed as totalCount, and replyEnabled decides whether the keyboard opens as
        // soon as the fragment shows.
        val commentFragment = EtCommentFragment.newInstance(
            EtCommentFragment.EntryArgs.Video(
                totalCount = videoId,
                commentTarget = commentTarget,
                videoContentListEntry = listEntry,
                ga4VideoReferrer = ga4VideoReferrer,
                autoShowKeyboard = replyEnabled
            )
        )

        // A parent fragment's child manager is used first; otherwise the context must be a
        // FragmentActivity. If neither applies, manager is null, no fragment is added, and the
        // binding is still returned.
        val manager = parentFragment?.childFragmentManager
            ?: (context as? FragmentActivity)?.supportFragmentManager

        // commit() schedules the transaction rather than running it at once, so the fragment
        // attaches after this method returns. The container with this id has to be in the
        // hierarchy when the transaction runs.
        manager?.beginTransaction()
            ?.add(
                R.id.fragment_container_view,
                commentFragment
            )?.commit()

        return commentBinding
    }
}
