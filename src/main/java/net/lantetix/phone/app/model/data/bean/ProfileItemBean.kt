/*
 * Holds one profile row's values and input settings, plus an edit mode that decides whether the
 * row is editable.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.widget.IDiffDataHook

data class ProfileItemBean(
    var id: Long,
    var itemType: Int,
    var title: String,
    var buttonText: String,
    var strValue: String,
    var intValue: Int,
    var addressBean: MemberXAddressBean?,
    var inputType: Int,
    var isRequired: Boolean,
    var inputValidType: Int,
    var hintValue: String
) : IDiffDataHook {
    enum class EditMode {
        NONE,
        EDIT_TEXT,
        EDIT_TEXT_DIALOG,
        DATE,
        SEX,
        ADDRESS_COUNTRY,
        ADDRESS_CITY,
    }

    // Fixed at construction; later changes to id do not affect it
    override val identifier: Long = id

    /**
     * Declared in the body, so the data-class equals, hashCode and copy ignore it; a copy starts
     * at EDIT_TEXT.
     */
    var editMode: EditMode = EditMode.EDIT_TEXT

    /**
     * Any mode but NONE counts as editable.
     */
    fun isEditable(): Boolean = editMode != EditMode.NONE
}
