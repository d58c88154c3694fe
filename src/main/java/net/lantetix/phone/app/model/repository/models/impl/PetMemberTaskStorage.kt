/*
 * Persists one member's point task records as a JSON string in the pet member preference, tagged
 * with the member id and a time. getTasks parses the string and returns its list only when the
 * stored member id matches. setTasks overwrites the string, and logout blanks it.
 */
package net.lantetix.phone.app.model.repository.models.impl

import java.util.Collections
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.StoredPointTasksBean
import net.lantetix.phone.app.model.repository.models.ITaskStorage
import net.lantetix.phone.common.etprovider.IEtPetMemberPref
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * An implementation of [ITaskStorage] manipulates task records by accessing [IEtPetMemberPref] internally.
 */
internal class PetMemberTaskStorage : ITaskStorage, KoinComponent {

    private val preference by inject<IEtPreference>()
    /**
     * This is resolved when the object is built, so the preference is injected at construction.
     */
    private val petMemberPref = preference.petMember()

    override fun getTasks(memberId: String): List<StoredPointTasksBean.Task> {
        val taskState = petMemberPref.taskState

        val json = if (taskState.isNotBlank()) {
            EtGsonUtils.fromJson(taskState, StoredPointTasksBean::class.java)
        } else null

        // A blank string or another member's record yields an empty list.
        return json.takeIf { it?.memberId == memberId }?.taskList ?: Collections.emptyList()
    }

    override fun setTasks(memberId: String, tasks: List<StoredPointTasksBean.Task>, time: Long) {
        val json = StoredPointTasksBean(memberId, tasks, time)
        // A null serialization result is stored as an empty string, which getTasks reads as no
        // tasks.
        val text = EtGsonUtils.toJson(json) ?: ""
        petMemberPref.taskState = text
    }

    /**
     * Nothing is expired here, so this always reports false.
     */
    override fun clearExpiredTasks(): Boolean = false

    override fun logout() {
        petMemberPref.taskState = ""
    }
}
