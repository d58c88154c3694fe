/*
 * Handles two program info events by mode. Mode 0 bookmarks or unbookmarks the program from a
 * Boolean and returns false, and any other mode opens CoverAdActivity with a Bundle's extras and
 * returns Unit.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import android.os.Bundle
import net.lantetix.phone.app.view.activity.CoverAdActivity
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException

/**
 * mode 0：收藏切換；其他：開啟封面廣告
 **/
class ProgramInfoCallback(
    private val fragment: ProgramInfoFragment,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                // A null value throws here, because the cast is to a non-null Boolean.
                if (value as Boolean) {
                    fragment.programInfoViewModel.bookmarkProgram()
                } else {
                    fragment.programInfoViewModel.unBookmarkProgram()
                }
                false
            }
            else -> {
                val bundle = value as Bundle
                val intent = Intent(fragment.activity, CoverAdActivity::class.java)
                intent.putExtras(bundle)
                // When no activity is attached, the safe call skips the launch.
                fragment.activity?.startActivityForResultWithoutException(fragment.logTag, intent, EtConst.REQUEST_CODE_AD_COVER)
                Unit
            }
        }
    }
}
