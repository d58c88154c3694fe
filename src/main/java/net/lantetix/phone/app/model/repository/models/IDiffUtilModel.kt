/*
 * Takes a nullable list of diff hooks and yields a DiffUtil callback for it.
 */
package net.lantetix.phone.app.model.repository.models

import androidx.recyclerview.widget.DiffUtil
import net.lantetix.module.common.widget.IDiffDataHook

interface IDiffUtilModel {
    fun setList(list: List<IDiffDataHook>?)
    fun getDiffResult(): DiffUtil.Callback
}
