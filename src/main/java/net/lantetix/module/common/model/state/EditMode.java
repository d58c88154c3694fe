/*
 * Ways a profile field can be edited, from inline text to pickers.
 */
package net.lantetix.module.common.model.state;

public enum EditMode {
    NONE,

    // 可直接編輯
    EDIT_TEXT,

    // 用dialog編輯
    EDIT_TEXT_DIALOG,

    // selector
    DATE,
    SEX,
    ADDRESS_COUNTRY,
    ADDRESS_CITY,
}
