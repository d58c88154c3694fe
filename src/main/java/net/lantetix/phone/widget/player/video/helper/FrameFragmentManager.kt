/*
 * Keeps one fragment per frame type and places it with a FragmentManager: the player fragment goes
 * in the player container, and the video and live body fragments go in the secondary one. Callers
 * first register fragments with setupFragment. setHeadFragment then puts the player in place, and
 * switchBodyFragment makes the chosen body type visible while hiding the other body types. The
 * selected body type is remembered for getCurrentBodyFragment until clear removes every registered
 * fragment and forgets the selection.
 */
package net.lantetix.phone.widget.player.video.helper

import android.util.SparseArray
import androidx.annotation.IdRes
import androidx.annotation.IntDef
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import net.lantetix.module.utils.extensions.hideFragment
import net.lantetix.module.utils.extensions.removeContent
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.module.utils.extensions.showFragment

/**
 * visible: show or add fragment and commit
 * invisible: hide or remove fragment and commit
 */
class FrameFragmentManager(
    private val fragmentManager: FragmentManager,
    @IdRes private val playerContainerId: Int,
    @IdRes private val secondaryContainerId: Int
) : IFrameFragmentManager {

    companion object {
        const val PLAYER = 1
        const val VIDEO = 2
        const val LIVE = 3

        @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(PLAYER, VIDEO, LIVE)
        annotation class FrameType

        @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(VIDEO, LIVE)
        annotation class FrameBodyType
    }

    private val fragments: SparseArray<Fragment> = SparseArray(4)
    private var currentBodyType: Int? = null

    override fun getCurrentBodyFragment(): Fragment? {
        // Returns null before any switchBodyFragment call and also when no fragment was registered
        // for the selected type.
        return currentBodyType?.let { fragments[it] }
    }

    override fun clear() {
        currentBodyType = null
        // The size is read once, removeContent runs for each stored fragment, and the array is
        // emptied only after the loop.
        val iterator = fragments.size()
        var index = 0
        while (index < iterator) {
            val fragment: Fragment = fragments.valueAt(index)
            fragmentManager.removeContent(fragment)
            index++
        }
        fragments.clear()
    }

    override fun setupFragment(@FrameType type: Int, fragment: Fragment) {
        // A second call with the same type replaces the earlier entry in the map without touching
        // the FragmentManager.
        this.fragments.put(type, fragment)
    }

    override fun setHeadFragment() {
        // Does nothing when no PLAYER fragment has been registered.
        val fr = fragments[PLAYER] ?: return
        fragmentManager.replaceContent(playerContainerId, fr)
    }

    override fun switchBodyFragment(@FrameBodyType bodyType: Int) {
        currentBodyType = bodyType
        val iterator = fragments.size()
        var index = 0
        // Example: with PLAYER, VIDEO and LIVE registered and bodyType LIVE, PLAYER is skipped,
        // VIDEO is hidden and LIVE is shown or added.
        while (index < iterator) {
            val key = fragments.keyAt(index)
            if (key != PLAYER) {
                setFragmentVisibility(key == bodyType, key)
            }
            index++
        }
    }

    override fun setFragmentVisibility(visible: Boolean, @FrameType type: Int) {
        // Each call commits its own transaction, and a type with no registered fragment returns
        // before one is begun.
        val fr = fragments[type] ?: return
        val transaction = fragmentManager.beginTransaction()
        if (visible) {
            if (!fr.isAdded) {
                // Only PLAYER goes to the player container; a not-yet-added fragment of any other
                // type lands in the secondary container.
                val containerId = playerContainerId.takeIf { type == PLAYER } ?: secondaryContainerId
                transaction.add(containerId, fr)
            } else {
                transaction.showFragment(fr)
            }
        } else {
            if (fr.isAdded) {
                transaction.hideFragment(fr)
            } else if (!fr.isRemoving) {
                transaction.remove(fr)
            }
        }
        transaction.commit()
    }
}
