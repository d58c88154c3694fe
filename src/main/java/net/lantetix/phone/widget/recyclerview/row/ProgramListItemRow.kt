/*
 * Row data for one program list entry, with edit-mode and checked flags; equality compares all
 * seven fields.
 */
package net.lantetix.phone.widget.recyclerview.row

data class ProgramListItemRow(

    val favoriteId: Long,
    val id: Long,
    var title: String,
    val description: String,
    val imageUrl: String,
    val isEditMode: Boolean, // 是否為編輯狀態
    val isChecked: Boolean // 是否已勾選
)
