/*
 * Defines a view model contract keyed by item position: three calls take a position, launchLogin
 * emits a position, and requestResultEvent emits ReqResultEvent values that pair a position with
 * an EtPayload.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import net.lantetix.phone.widget.recyclerview.utils.PLMemberNotLogin
import net.lantetix.phone.widget.recyclerview.utils.PLSavePhotoResult
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode

interface INaviWebViewModel : IBaseViewModel {

    val launchLogin: LiveData<LaunchLogin>
    val requestResultEvent: LiveData<ReqResultEvent>

    fun requestTempCode(position: Int)
    fun checkLoginAndGetTempCode(position: Int, requestLogin: Boolean)
    fun setSavePhotoResult(position: Int, isSuccess: Boolean)

    @StabilityInferred(parameters = 1)
    data class LaunchLogin(val position: Int)

    /**
     * Each subclass hands its own fields to the base constructor, so payload is fixed at creation;
     * for example TempCode(2, code) carries PLTempCode(code) at position 2.
     */
    @StabilityInferred(parameters = 1)
    sealed class ReqResultEvent(
        open val position: Int,
        val payload: EtPayload
    ) {
        data class TempCode(
            override val position: Int,
            val tempCode: String
        ) : ReqResultEvent(
            position,
            PLTempCode(tempCode)
        )

        // Has no extra data, so its payload is PLMemberNotLogin passed as is, with no constructor
        // call.
        data class MemberNotLogin(override val position: Int) : ReqResultEvent(
            position,
            PLMemberNotLogin
        )

        data class SavePhotoResult(
            override val position: Int,
            val isSuccess: Boolean
        ) : ReqResultEvent(
            position,
            PLSavePhotoResult(isSuccess)
        )
    }
}
