/*
 * Contract for a member center screen that builds a list of adapter rows, refreshes task items,
 * claims task rewards and asks for a launch URL for another app. Results come back through
 * LiveData fields rather than return values, so callers observe the field that matches each
 * request method. Unlike the other view model contracts alongside it, it extends no shared base
 * interface.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.recyclerview.utils.EtPayload

interface IPetMemberCenterViewModel {

    val loadingState: LiveData<Boolean>

    val headerStatus: LiveData<PetMemberCardView.Status?>

    val mainList: LiveData<ListChanging>

    val checkTaskState: LiveData<Unit>

    val rewardedTaskInfo: LiveData<PointTaskInfoBean?>

    val petAppLaunchResult: LiveData<PetAppLaunchReuslt?>

    /**
     * The one-time tasks last shown; no LiveData reports changes to it.
     */
    val oneTimeTasks: List<MemberTaskBean>

    fun initMainList()

    fun refreshTaskItems()

    fun getRewards(info: PointTaskInfoBean)

    fun isTaskActivated(): Boolean

    fun reqPetAppLaunchUrl()

    fun getPointInfo(report: Boolean)

    fun getPointData()

    /**
     * Carries the URL together with any error, so one observer handles both outcomes.
     */
    data class PetAppLaunchReuslt(
            val url: String,
            val throwable: Throwable?
    )

    /**
     * Pairs the new row list with an optional payload, which defaults to null.
     */
    data class ListChanging(
            val list: List<AdapterData?>,
            val payload: EtPayload? = null
    )
}
