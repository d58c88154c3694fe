/*
 * Defines the sealed family of rows shown in the profile settings list, each mapping its
 * ProfileItemType to an adapter view type and its id to a diff identifier. Subclasses fix their
 * own type and carry the values their row edits.
 */
package net.lantetix.module.common.model.state

import android.text.InputType
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.common.widget.IDiffDataHook

/**
 * Item data for the profile settings adapter.
 */
sealed class ProfileItem constructor(
    var itemType: ProfileItemType,
    open val id: Long,
    open var title: CharSequence,
    open var inputValidType: Int)
    : IAdapterData, IDiffDataHook {

    /**
     * The view type is the enum ordinal, so reordering ProfileItemType constants changes the
     * number each row reports.
     */
    override val adapterDataType get() = itemType.ordinal

    /**
     * Diff identity comes from id alone, not from title or content.
     */
    override val identifier: Long get() = id

    /**
     * NoteItem and ButtonItem keep this false; input and picker rows override it.
     */
    open val isEditable: Boolean
        get() = false

    /**
     * Notes carry no validation, so inputValidType is fixed at 0.
     */
    data class NoteItem constructor(override var id: Long, override var title: CharSequence)
        : ProfileItem(ProfileItemType.NOTE, id, title, 0)

    /**
     * Because this is a data class, version is part of equals, so two copies differing only in
     * version compare unequal.
     */
    data class InputItem constructor(override var id: Long, override var title: CharSequence,
                                     override var inputValidType: Int = 0, var content: String = "",
                                     var inputType: Int = InputType.TYPE_CLASS_TEXT, var hint: String = "",
                                     var subtitle: String? = null, var showRightArrow: Boolean = false,
                                     var editMode: EditMode = EditMode.EDIT_TEXT,
                                     var maxLength: Int = Int.MAX_VALUE, var version: Long = 0L)
        : ProfileItem(ProfileItemType.INPUT, id, title, inputValidType) {

        /**
         * Any mode other than NONE makes the row editable.
         */
        override val isEditable: Boolean
            get() = editMode != EditMode.NONE
    }

    data class ButtonItem constructor(override var id: Long, override var title: CharSequence,
                                      var isAccent: Boolean = false)
        : ProfileItem(ProfileItemType.BUTTON, id, title, 0)

    /**
     * Abstract rather than data, so equality comes from each concrete picker's constructor
     * properties.
     */
    abstract class PickerItem constructor(override var id: Long, override var title: CharSequence,
                                          override var inputValidType: Int, open var editMode: EditMode)
        : ProfileItem(ProfileItemType.PICKER, id, title, inputValidType) {

        override val isEditable: Boolean
            get() = editMode != EditMode.NONE
    }

    /**
     * The caller supplies editMode, which reaches both this override and the base constructor.
     */
    data class NumberPickerItem constructor(override var id: Long, override var title: CharSequence,
                                            override var inputValidType: Int = 0,
                                            override var editMode: EditMode, var intValue: Int)
        : PickerItem(id, title, inputValidType, editMode)

    /**
     * editMode starts as ADDRESS_CITY, so the row is editable until editMode is reassigned.
     */
    data class CityPickerItem constructor(override var id: Long, override var title: CharSequence,
                                          override var inputValidType: Int = 0,
                                          var city: String, var zipCode: String, var district: String)
        : PickerItem(id, title, inputValidType, EditMode.ADDRESS_CITY)

    /**
     * editMode starts as DATE, which likewise makes isEditable true by default.
     */
    data class DatePickerItem constructor(override var id: Long, override var title: CharSequence,
                                          override var inputValidType: Int = 0,
                                          var year: Int, var month: Int, var dayOfMonth: Int)
        : PickerItem(id, title, inputValidType, EditMode.DATE)

}
