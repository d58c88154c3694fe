/*
 * Item kinds for profile entries, such as buttons, inputs and pickers.
 */
package net.lantetix.module.common.model.state;

public enum ProfileItemType {
    BUTTON,     // 按鈕
    INPUT,
    PICKER,
    NOTE,
}
