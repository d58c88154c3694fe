/*
 * Closed set of states a following screen can show: a video list, interest selection, or two
 * payload-free cases.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.app.model.data.bean.ProgramInterestBean

sealed class FollowingScreen {

    /**
     * refreshList defaults to false, so a caller must pass true explicitly.
     */
    data class VideoList(val list: List<FollowingProgramInfoBean>, val refreshList: Boolean = false) : FollowingScreen()
    data object NotLogin : FollowingScreen()
    data class SelectVideoType(val list: List<ProgramInterestBean>) : FollowingScreen()
    data object SelectVideoTypeError : FollowingScreen()
}
